/*
 * Lists AI recent summaries for the locally stored user, fetched twelve per page from the remote
 * API. Requests run on the RxJava io scheduler, and results are handled on the main thread. Page 1
 * replaces the adapter data, and later pages are appended. Scrolling to the bottom requests the
 * next page while loadmore is true. Swipe-to-refresh resets the list back to page 1. Every
 * subscription goes into one CompositeDisposable that is disposed in onDestroy.
 */
package com.obvitro.wish.view.health.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGUser
import com.obvitro.wish.dao.DaoSession
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.view.health.adapter.AIRecentSummaryAllAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AllRecentSummaryActivity : BaseActivity() {
    /**
     * Holds every in-flight request so that onDestroy can cancel them all together.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var adapter: AIRecentSummaryAllAdapter
    /**
     * This is the 1-based page number sent with the next request. It is incremented before each
     * load-more request and reset to 1 on refresh.
     */
    var page = 1
    /**
     * This gate blocks load-more requests. It is cleared while a request is pending, and the
     * response handler recomputes it from the last page.
     */
    var loadmore: Boolean = true

    override fun getContentLayoutId(): Int {
        return R.layout.activity_notification
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tapped item's value from the adapter callback is passed to
        // HealthStatusDetailActivity as the "id" extra.
        adapter = AIRecentSummaryAllAdapter {
            showActivity(Intent(this, HealthStatusDetailActivity::class.java).putExtra("id", it))
        }
        adapter.yearSave = ToolUtil.getYear()
        loadData()

        findViewById<NestedScrollView>(R.id.nestedScrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
                // Load the next page once scrolled to the bottom
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight && loadmore) {
                    loadmore = false
                    page++
                    loadData()
                }
            })

        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).apply {
            setOnRefreshListener {
                // The spinner is dismissed at once, and the shimmer stands in as the loading
                // indicator. The response arrives asynchronously on the main thread, so the
                // shimmer/list swap below takes effect before the response hides the shimmer.
                isRefreshing = false
                adapter.yearSave = ToolUtil.getYear()
                adapter.monthSave = ""
                page = 1
                loadmore = true
                loadData()
                this@AllRecentSummaryActivity.findViewById<LinearLayout>(R.id.shimmer).visibility = View.VISIBLE
                this@AllRecentSummaryActivity.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadData() {
        // Sends the stored user id, the current page and a page size of 12. Each call adds a new
        // subscription to the composite.
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getAIRecentSummary(getStoredUserId(), page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<LinearLayout>(R.id.shimmer).visibility = View.GONE
                    // Only code 200 touches the list. Any other code just hides the shimmer and
                    // leaves the list and loadmore unchanged.
                    if (it.getCode() == 200) {
                        // An empty page leaves the adapter data as it is. The adapter is attached
                        // to the RecyclerView only once a non-empty page arrives.
                        if (!it.getData().getData().isEmpty()) {
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                            if (page == 1) {
                                adapter.data = it.getData().getData()
                                adapter.notifyDataSetChanged()
                            } else {
                                // The old count marks where insertion starts; for example, with 12
                                // items shown and 12 new ones, this calls
                                // notifyItemRangeInserted(12, 12).
                                val sizeorig = adapter.itemCount
                                adapter.data.addAll(it.getData().getData())
                                adapter.notifyItemRangeInserted(sizeorig, it.getData().getData().size)
                            }
                        }
                        // With lastPage 3, loading page 2 gives true, and loading page 3 gives
                        // false, which stops further scroll loads. The adapter receives the same
                        // flag.
                        loadmore =
                            it.getData().getLastPage() > page
                        adapter.loadMore = loadmore
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    }
                }, {
                    // Failures hide the shimmer and show the throwable's message as a short toast.
                    findViewById<LinearLayout>(R.id.shimmer).visibility = View.GONE
                    ToastUtil.getInstance(baseContext).showShort(it.message)
                })
        )
    }

    /**
     * Takes the first UMGUser row from the local DAO. With no rows, it calls finish() and returns
     * an empty string.
     */
    private fun getStoredUserId(): String {
        val daoSession: DaoSession = DBHelper.getInstance().daoSession
        val data: List<UMGUser> =
            daoSession.umgUserDao.loadAll()
        return if (data.isNotEmpty()) {
            data[0].userId
        } else {
            finish()
            ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests, so their callbacks do not run after the activity is
        // destroyed.
        compositeDisposable.dispose()
    }
}
