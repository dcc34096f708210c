/*
 * Shows the signed-in user's remote monitors in a list loaded from the AWS API, and lets the user
 * add, edit, delete and switch each one on or off. getData runs on every resume, pull-to-refresh
 * or matching activity result, and it switches among three views: loading, the list and the empty
 * panel. The adapter gets its items only from a fetched response. After that, delete and toggle
 * calls change those items in place instead of reloading. Every request takes the user id from the
 * first user stored in the local database and is held in one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.obvitro.wish.view.explore.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.umg.library.widgets.PSwitchButton
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGUser
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.RemoteMonitoringModel
import com.obvitro.wish.retrofit.aws.model.RemoteMonitoringResponse
import com.obvitro.wish.retrofit.aws.model.SimpleResponse
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.widgets.dialog.ReminderDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_remote_monitoring.*

@Suppress("DEPRECATION")
class RemoteMonitoringActivity : BaseActivity(), View.OnClickListener {
    // Holds every pending request from getData, deleteData and changeActiveMonitoring. Disposing
    // it in onDestroy stops their callbacks from touching views after the screen is gone.
    private val compositeDisposable = CompositeDisposable()
    lateinit var adapter: RemoteMonitoringAdapter
    // Serves as the request code for the edit screen and also as the result code that screen must
    // return. getData reruns only when both equal 1101.
    val REMOTE_REQUESTCODE = 1101

    override fun getContentLayoutId(): Int = R.layout.activity_remote_monitoring

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here, but attached to the RecyclerView only once a non-empty list arrives in
        // getData.
        adapter = RemoteMonitoringAdapter()

        swipeLayout.setOnRefreshListener {
            // The refresh spinner stops at once, and the loading view that getData makes visible
            // shows progress instead.
            swipeLayout.isRefreshing = false
            getData()
        }

        iv_back.setOnClickListener(this)
        btn_add.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_add -> {
                // No result is awaited here. The list reloads in onResume when this screen comes
                // back to the front.
                showActivity(this, ManageRemoteMonitorActivity::class.java)
            }
            R.id.iv_back -> {
                onBackPressed()
            }
        }
    }

    private fun getData() {
        // Hides both outcome views and shows only the loading view. Every callback path below ends
        // by hiding it again.
        ll_empty.visibility = View.GONE
        recyclerView.visibility = View.GONE
        loading.visibility = View.VISIBLE
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getRemoteMonitoringList(getStoredUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: RemoteMonitoringResponse ->

                        Log.e("size", response.data.size.toString())
                        // Adding is only offered while fewer than five monitors exist
                        btn_add.visibility = if (response.data.size < 5) View.VISIBLE else View.GONE
                        // When items arrive, the old list is cleared and the adapter's reference
                        // is replaced by the response list, so the rows show exactly the fetched
                        // items.
                        if (response.data.isNotEmpty()) {
                            recyclerView.adapter = adapter
                            adapter.data.clear()
                            adapter.data = response.data
                            adapter.notifyDataSetChanged()

                            ll_empty.visibility = View.GONE
                            recyclerView.visibility = View.VISIBLE
                            loading.visibility = View.GONE
                        } else {
                            ll_empty.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            loading.visibility = View.GONE
                        }

                    }, { e: Throwable ->
                        ToastUtil.getInstance(baseContext).showShort(e.message)
                        // A failed fetch also shows the empty panel, after a toast with the error
                        // message.
                        ll_empty.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        loading.visibility = View.GONE
                    }
                )
        )
    }

    // Reads all stored users and takes the id of the first one. If none is stored, the activity is
    // asked to finish and the initial value is returned, and callers still send their request with
    // it.
    private fun getStoredUserId(): String {
        var userId = ""
        val daoSession = DBHelper.getInstance().daoSession
        val listUser: List<UMGUser> = daoSession.getUMGUserDao().loadAll()
        if (listUser.size > 0) {
            userId = listUser[0].userId
        } else {
            finish()
        }
        return userId
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, requestCode 1101 with resultCode 1101 reloads the list, while a result of
        // RESULT_OK (-1) does nothing here.
        if (requestCode == REMOTE_REQUESTCODE && resultCode == REMOTE_REQUESTCODE) {
            getData()
        }
    }

    // Declared inner so that its row listeners can call the activity's startActivityForResult,
    // getString, deleteDialog and changeActiveMonitoring.
    inner class RemoteMonitoringAdapter :
        RecyclerView.Adapter<ViewHolder>() {
        var data = ArrayList<RemoteMonitoringModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_remote_monitoring, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val view = holder.itemView
            val data = data.get(position)

            view.findViewById<TextView>(R.id.tv_edit)
                .setOnClickListener {
                    val intent = Intent(view.context, ManageRemoteMonitorActivity::class.java)
                    // The whole bound item goes to the edit screen as JSON under the key
                    // "dataEdit".
                    intent.putExtra("dataEdit", Gson().toJson(data))
                    startActivityForResult(intent, REMOTE_REQUESTCODE)
                }
            view.findViewById<TextView>(R.id.tv_delete)
                .setOnClickListener {
                    // The position is captured at bind time. deleteData removes the item at that
                    // index once the server confirms.
                    deleteDialog(position, data.email)
                }

            // The switch is on only when active is exactly 1. Any other value shows it as off.
            // The previous binding's listener is dropped first, so setting the state reports
            // nothing for the item this row showed before.
            view.findViewById<PSwitchButton>(R.id.psb_item).setOnCheckedChangeListener(null)
            view.findViewById<PSwitchButton>(R.id.psb_item).isChecked = data.active == 1
            view.findViewById<PSwitchButton>(R.id.psb_item).setOnCheckedChangeListener { _, isChecked ->
                changeActiveMonitoring(isChecked, data)
            }
            view.findViewById<TextView>(R.id.tv_name).text = data.name

            var relation = "-"
            // "family" and "clinic" pick the first and second labels from dataRelation. Any other
            // value leaves relation as "-".
            when(data.relation) {
                "family" -> relation = dataRelation().get(0)
                "clinic" -> relation = dataRelation().get(1)
                else -> "-"
            }

            // Fills the category template with the relation label and the phone number, showing
            // "-" when the phone number is empty.
            view.findViewById<TextView>(R.id.tv_category).text = String.format(
                getString(R.string.category_n_subcategory),
                relation,
                if (data.phoneNumber.length > 0) data.phoneNumber else "-"
            )
            view.findViewById<TextView>(R.id.tv_email).text = data.email
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }

    // Caches no child views, so each bind looks up every view with findViewById.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun deleteDialog(position: Int, email: String) {
        ReminderDialog(this)
            .setMsg(ResourceHelper.getString(R.string.text_delete_title))
            .setCancelMsg(ResourceHelper.getString(R.string.cancel))
            .setOkMsg(ResourceHelper.getString(R.string.delete))
            .setOkListener {
                // Starts the request and hides the dialog at once. The progress dialog shown by
                // deleteData covers the wait.
                deleteData(position, email)
                it.hide()
            }
            .setCancelListener {
                it.hide()
            }
            .show()
    }

    private fun deleteData(position: Int, email: String) {
        progressDialog.show()
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .deleteRemoteMonitoring(
                    email,
                    getStoredUserId()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: SimpleResponse ->

                        progressDialog.hide()
                        // Only code 201 counts as success. Any other code hides the progress
                        // dialog and leaves the list unchanged, with no message.
                        if (response.code == 201) {
                            adapter.data.removeAt(position)
                            adapter.notifyDataSetChanged()
                            // Uses the same limit as getData. With five items, deleting one leaves
                            // four, so the add button shows again.
                            btn_add.visibility = if (adapter.data.size < 5) View.VISIBLE else View.GONE
                            // When the last item is removed, the empty panel replaces the list
                            // without a new fetch.
                            if (adapter.data.isEmpty()) {
                                recyclerView.visibility = View.GONE
                                ll_empty.visibility = View.VISIBLE
                            }

                        }

                    }, { e: Throwable ->
                        progressDialog.hide()
                        ToastUtil.getInstance(baseContext).showShort(e.message)

                    }
                )
        )
    }

    // Every field is sent back unchanged from the bound item, and only the active flag is
    // replaced: 1 when checked, 0 otherwise. Once the server answers, the local item's active value
    // follows, so a later rebind shows the switch as the user left it. On failure only a toast
    // appears, and the switch stays where the user left it.
    fun changeActiveMonitoring(isCheck:Boolean, data: RemoteMonitoringModel) {
        compositeDisposable.add(
            RetrofitClientAWS.getClient().create(ApiService::class.java)
                .updateRemoteMonitoring(
                    getStoredUserId(),
                    data.relation,
                    data.email,
                    data.name,
                    data.phoneNumber,
                    data.bodyTemperature,
                    data.heartRate,
                    data.bloodPressure,
                    data.cholesterol,
                    data.bloodOxygen,
                    data.bloodGlucose,
                    data.stressLevel,
                    data.sleepMonitoring,
                    if (isCheck) 1 else 0
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: SimpleResponse ->
                        if (response.code == 201) data.active = if (isCheck) 1 else 0
                    }, { e: Throwable ->
                        ToastUtil.getInstance(baseContext).showShort(e.message)

                    }
                )
        )
    }

    // The order matters: index 0 is the family label and index 1 the clinic label, as read in
    // onBindViewHolder.
    private fun dataRelation(): Array<String> {
        return arrayOf(
            ResourceHelper.getString(R.string.family),
            ResourceHelper.getString(R.string.clinicis)
        )
    }
}
