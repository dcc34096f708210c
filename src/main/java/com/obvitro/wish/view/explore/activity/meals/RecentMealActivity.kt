/*
 * Lists the user's recent meals page by page, lets them pick several, and posts the picked ones in
 * one request tagged with the meal time from the intent. loadData asks for twelve items per page;
 * it replaces the adapter list on page 1 and appends on later pages, and each successful reply
 * sets loadmore to gate the scroll trigger. Tapping a row flips that item's select flag and calls
 * back into the activity, which rebuilds reqPost from every selected item and enables the save
 * button. sendData then posts reqPost. Any listener that starts a new query sets page to 1 before
 * calling loadData, because page 1 is what clears pending requests and resets the views.
 */
package com.obvitro.wish.view.explore.activity.meals

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.RecentMealsResponse
import com.obvitro.wish.retrofit.aws.model.ReqMultiDataMeals
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.langToString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_meal_recent.*
import kotlinx.android.synthetic.main.item_meal_recent.view.*
import java.util.concurrent.TimeUnit

class RecentMealActivity : BaseActivity() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * One-based page index sent with each request; searches reset it to 1 and the scroll trigger
     * increments it.
     */
    var page = 1
    /**
     * Cleared as soon as a next-page load starts and set again from the pagination of each
     * successful reply, so reaching the bottom twice before a reply does not request another page.
     */
    var loadmore = true
    /**
     * Request body for sendData, rebuilt from scratch by the adapter callback on every selection
     * change.
     */
    var reqPost = ReqMultiDataMeals()
    /**
     * Stays -1 unless the intent carries id_time, and is copied into the eatingtimeId of each
     * posted entry.
     */
    var idMealTime = -1
    lateinit var adapter : RecentMealAdapter
    override fun getContentLayoutId() = R.layout.activity_meal_recent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("id_time")) {
            idMealTime = intent.getIntExtra("id_time", -1)
        } else {
            finish()
        }
        // Rebuild the request from the selected meals whenever the selection changes
        adapter = RecentMealAdapter {
            btn_save.isEnabled = false
            reqPost.data.clear()
            // The whole list is scanned each time, so reqPost mirrors the current selection; with
            // nothing selected its data stays empty and the save button stays disabled.
            for(i in adapter.data){
                if(i.select){
                    btn_save.isEnabled = true
                    val data = ReqMultiDataMeals.Data()
                    data.eatingtimeId = idMealTime
                    data.foodCategoryId = i.foodCategory.id
                    data.foodSubcategoryId = i.foodSubcategory.id
                    data.mealName = i.mealName
                    data.serving = i.serving
                    data.unit = i.unit
                    reqPost.data.add(data)
                }
            }
        }
        recyclerView.adapter = adapter
        loadData()


        // Returning false leaves the editor's default handling of the action in place.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                loadData(et_search.text.toString())
            }
            false
        }

        et_search.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Every edit restarts from page 1. Page 1 clears pending requests and a non-empty
                // search waits three seconds, so typing "egg" starts three requests and only the
                // last one reaches the subscriber.
                page = 1
                loadData(et_search.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Load the next page once the scroll view reaches its bottom
        nestedScrollView.setOnScrollChangeListener({ v: NestedScrollView, _, scrollY: Int, _, _ ->
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight && loadmore) {
                loadmore = false
                page++
                loadData(et_search.text.toString())
            }
        })

        btn_save.setOnClickListener {
            sendData()
        }
    }

    private fun sendData() {
        showProgress()

        // The request is made only when at least one meal is selected.
        if(reqPost.data.isNotEmpty()){
            compositeDisposable.add(
                RetrofitClientAWS.getClient()
                    .create(ApiService::class.java)
                    .postMultiMeal(getStoredUserId(),reqPost)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideProgress()
                        // Only code 201 returns result 1211 and closes the screen; any other code
                        // hides the progress and leaves the screen open.
                        if (it.code == 201) {

                            setResult(1211)
                            finish()
                        }
                    }, {
                        hideProgress()
                        ToastUtil.getInstance(this).showShort(it.toString())
                    })
            );
        }
    }

    private fun loadData(search: String = "") {
        // Seconds to hold back the reply; it stays 0 for next pages and for an empty search.
        var delay = 0
        if(page == 1){
            // A new first page replaces whatever is still pending, so a late or delayed reply for
            // an earlier query cannot land over it.
            compositeDisposable.clear()
            btn_save.isEnabled = false
            btn_save.visibility = View.GONE
            shimmer.visibility = View.VISIBLE
            ll_data.visibility = View.GONE
            ll_empty_data.visibility = View.GONE
            iv_empty_meals.visibility = View.VISIBLE
            iv_notfind_meals.visibility = View.GONE
            tv_title_empty.text = ResourceHelper.getString(R.string.title_empty_meals)
            tv_subtitle_empty.text = ResourceHelper.getString(R.string.sub_title_empty_meals)

            // A search waits three seconds before the request is made
            if(search.isNotEmpty()){
                delay = 3
                iv_empty_meals.visibility = View.GONE
                iv_notfind_meals.visibility = View.VISIBLE
                tv_title_empty.text = ResourceHelper.getString(R.string.title_notfind_meals)
                tv_subtitle_empty.text = ResourceHelper.getString(R.string.sub_title_notfind_meals)
            }
        }


        compositeDisposable.add(RetrofitClientAWS.getClient()
            .create(ApiService::class.java)
            .getRecentMeal(getStoredUserId(),langToString(),12,page,search)
            .delay(delay.toLong(), TimeUnit.SECONDS)
            .doOnSubscribe { Log.e("show","loading") }
            .doAfterTerminate { Log.e("hide","loading") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200) {
                    // Page 1 swaps in the reply list and picks the data view or the empty view
                    // from whether that list has items.
                    if (page == 1) {
                        adapter.data = it.payload.data
                        adapter.notifyDataSetChanged()

                        if(it.payload.data.isNotEmpty()){
                            shimmer.visibility = View.GONE
                            ll_data.visibility = View.VISIBLE
                            btn_save.visibility = View.VISIBLE
                            ll_empty_data.visibility = View.GONE
                        } else {
                            shimmer.visibility = View.GONE
                            ll_data.visibility = View.GONE
                            ll_empty_data.visibility = View.VISIBLE
                        }
                    } else {
                        // The size is read before addAll, so the inserted range starts at the old
                        // end; 12 existing items plus 12 new ones notify positions 12 to 23.
                        val size = adapter.itemCount
                        adapter.data.addAll(it.payload.data)
                        adapter.notifyItemRangeInserted(size, it.payload.data.size)
                    }
                    // For example, currentPage 2 of totalPages 3 keeps paging, and 3 of 3 stops it
                    // and hides the load-more view.
                    loadmore = it.payload.pagination.currentPage < it.payload.pagination.totalPages
                    v_loadmore.visibility = if(loadmore) View.VISIBLE else View.GONE
                }
            },{
                // On any failure the error is shown as a toast and the empty view replaces the
                // list.
                ToastUtil.getInstance(this).showShort(it.toString())
                shimmer.visibility = View.GONE
                ll_data.visibility = View.GONE
                ll_empty_data.visibility = View.VISIBLE
            })
        );
    }

    /**
     * Returns the userId of the first stored user; with no stored user it finishes the activity
     * and returns an empty string.
     */
    private fun getStoredUserId() : String{
        val daoSession = DBHelper.getInstance().daoSession
        var data = daoSession.uMGUserDao.loadAll()
        return if(data.size > 0){
            data[0].userId
        } else {
            finish()
            ""
        }
    }

    /**
     * Any value other than "grams" is shown as milliliters.
     */
    private fun getUnit(unit: String) : String {
        val context = MyContextWrapper(this)
        return if(unit == "grams")
            context.getString(R.string.grams)
        else
            context.getString(R.string.milliliters)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear, dispose also disposes anything added later, so no reply reaches the views
        // after destruction.
        compositeDisposable.dispose()
    }



    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * select is called after every toggle so the activity can rebuild reqPost and the save button
     * state.
     */
    inner class RecentMealAdapter(val select: () -> Unit = {}) :
        RecyclerView.Adapter<ViewHolder>() {
        // Each item carries its own select flag, so a selection survives recycling. A page-1
        // reload replaces the item objects with the ones in the reply.
        var data : ArrayList<RecentMealsResponse.Payload.Data> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_meal_recent, parent, false)

            return ViewHolder(
                view
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = data[position]
            holder.itemView.apply {
                tv_name.text = item.mealName
                tv_serving.text = "${item.serving} ${getUnit(item.unit)}"
                // A recycled row shows this item's own selection, not the last one drawn in it.
                background = this@RecentMealActivity.resources.getDrawable(if(item.select) R.drawable.background_blue_20_border_r16 else R.drawable.background_white_border_r16)
                iv_arrow.visibility = if(item.select) View.VISIBLE else View.GONE
                setOnClickListener {
                    // The flag is changed on the item itself, so a later bind of this position
                    // shows the same state.
                    item.select = !item.select
                    background = if(item.select)
                        this@RecentMealActivity.resources.getDrawable(R.drawable.background_blue_20_border_r16)
                    else
                        this@RecentMealActivity.resources.getDrawable(R.drawable.background_white_border_r16)

                    iv_arrow.visibility = if(item.select)
                        View.VISIBLE
                    else
                        View.GONE

                    // Called after the row is redrawn, so the activity reads the updated flag when
                    // it rescans the list.
                    select()
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }
}
