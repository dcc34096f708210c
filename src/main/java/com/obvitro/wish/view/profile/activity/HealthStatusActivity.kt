/*
 * Shows a user's health-status schedules fetched from a remote service, lets the user add, edit or
 * delete them through an edit dialog, and turns notifications on or off with a switch. onCreate
 * builds the dialog and adapter, takes the user id from the first locally stored user, wires the
 * listeners and loads the list. Dialog results are routed by type code to the delete, save and
 * update requests. Each successful change calls getData again, which refreshes the list, the
 * switch and the add limit. idItem holds the last tapped item, so an edit relies on a tap having
 * set it first.
 */
package com.obvitro.wish.view.profile.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.umg.library.utils.ToastUtil
import com.umg.library.widgets.PSwitchButton
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGUser
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTHealthStatus
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.view.profile.adapter.HealtStatusAdapter
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog

class HealthStatusActivity : BaseActivity(), View.OnClickListener,
    UserInfoEditDialog.UserInfoEditListener, PSwitchButton.OnCheckedChangeListener {
    /**
     * Both lateinit fields are assigned at the start of onCreate, before any listener or network
     * callback can reach them.
     */
    lateinit var adapter: HealtStatusAdapter
    lateinit var userInfoEditDialog: UserInfoEditDialog
    /**
     * Id of the most recently tapped schedule, used only by updateTime; it stays 0 until an item
     * is tapped.
     */
    private var idItem = 0
    /**
     * Stays empty when no user is stored locally, and every request then sends it as is.
     */
    var userId = ""
    /**
     * Recomputed by each successful getData: with 2 schedules it is true, with 3 it is false and
     * Add shows a toast instead of the dialog.
     */
    var canAdd = true
    override fun getContentLayoutId(): Int {
        return R.layout.activity_health_status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfoEditDialog = UserInfoEditDialog(this)
        userInfoEditDialog.setUserInfoEditListener(this)
        // Tapping an item opens the dialog to edit that schedule
        adapter = HealtStatusAdapter {
            idItem = it.id
            userInfoEditDialog.show(
                10,
                it.timeSchedule,
                12
            )
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Loads every stored user but only the first one's id is used.
        val list: List<UMGUser> = DBHelper.getInstance().daoSession.uMGUserDao.loadAll()
        if (list.size > 0) {
            this.userId = list[0].userId
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<PSwitchButton>(R.id.psb_active).setOnCheckedChangeListener(this)
        findViewById<AppCompatButton>(R.id.btn_add).setOnClickListener(this)
        // Called after the adapter is attached because the success callback writes straight into
        // adapter.data.
        getData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_add -> {
                if (canAdd) {
                    userInfoEditDialog.show(
                        10,
                        "06:00",
                        11
                    )
                } else {
                    ToastUtil.getInstance(this)
                        .showShort(ResourceHelper.getString(R.string.maximum_3_schedules))
                }
            }
            R.id.iv_back -> onBackPressed()
        }
    }

    /**
     * A null text becomes "" before dispatch; any type code other than 110, 111 or 112 is ignored.
     */
    override fun OnUserInfoListener(type: Int, text: String?) {
        var text: String? = text
        if (null == text) text = ""
        when (type) {
            110 -> deleteTime(text)
            111 -> saveTime(text)
            112 -> updateTime(text)
        }
    }

    private fun getData() {
        showProgress()
        NetWorkManagerAWS.getInstance()
            .getSettingsHealthStatus(userId, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    hideProgress()
                    val list: List<NTHealthStatus> = result[0] as List<NTHealthStatus>
                    if (list.isNotEmpty()) {
                        // The switch follows only the first item's flagActive; an empty list
                        // leaves the switch as it was.
                        findViewById<PSwitchButton>(R.id.psb_active).setChecked(list[0].flagActive)
                    }
                    canAdd = list.size < 3
                    // Clearing before addAll replaces the old rows instead of appending duplicates
                    // after each refresh.
                    adapter.data.clear()
                    adapter.data.addAll(list)
                    adapter.notifyDataSetChanged()
                }

                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(this@HealthStatusActivity).showShort(msg)
                }
            })
    }

    private fun saveTime(time: String) {
        showProgress()
        NetWorkManagerAWS.getInstance()
            .postHealthStatus(userId, time, object : ResultListener {
                // Progress is not hidden here; it stays up while getData reloads and is hidden by
                // that call's callbacks.
                override fun onSuccess(vararg result: Any?) {
                    getData()
                }

                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(this@HealthStatusActivity).showShort(msg)
                }
            })
    }

    private fun updateTime(time: String) {
        // Blocks the request if any loaded schedule already has this time, e.g. "06:00" twice
        // shows a toast and sends nothing, including when the tapped item's own time is
        // resubmitted unchanged.
        var can = true
        for (item in adapter.data) {
            if (item.timeSchedule == time) {
                can = false
            }
        }

        if (can) {
            showProgress()
            NetWorkManagerAWS.getInstance()
                .postUpdateHealthStatus(idItem, time, object : ResultListener {
                    override fun onSuccess(vararg result: Any?) {
                        getData()
                    }

                    override fun onError(msg: String) {
                        hideProgress()
                        ToastUtil.getInstance(this@HealthStatusActivity).showShort(msg)
                    }
                })
        } else {
            ToastUtil.getInstance(this).showShort("The schedule already exists")
        }
    }

    private fun deleteTime(time: String) {
        showProgress()
        NetWorkManagerAWS.getInstance()
            .postDeleteHealthStatus(userId, time, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    getData()
                }

                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(this@HealthStatusActivity).showShort(msg)
                }
            })
    }

    private fun activeNotification(condition: Boolean) {
        showProgress()
        NetWorkManagerAWS.getInstance()
            .postActiveHealthStatus(userId, condition, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    // The result is cast to a single NTHealthStatus, logged as JSON, and the list
                    // is then reloaded to reflect the new state.
                    val healthStatus: NTHealthStatus = result[0] as NTHealthStatus
                    Log.e("data", Gson().toJson(healthStatus))

                    getData()
                }

                override fun onError(msg: String) {
                    hideProgress()
                    ToastUtil.getInstance(this@HealthStatusActivity).showShort(msg)
                }
            })
    }

    override fun onCheckedChanged(view: PSwitchButton?, isChecked: Boolean) {
        // Only the psb_active switch is handled; other views are ignored.
        when (view?.id) {
            R.id.psb_active -> activeNotification(isChecked)
        }
    }
}
