package com.obvitro.wish.view.explore.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.base.App
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.retrofit.aws.model.ReminderModel
import com.obvitro.wish.retrofit.netBean.NTSmartReminder
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.MyCalendar
import com.obvitro.wish.view.explore.adapter.ChildReminderAdapter
import com.obvitro.wish.view.explore.adapter.DrinkingAdapter
import com.obvitro.wish.view.explore.adapter.MovementAdapter
import com.obvitro.wish.view.explore.adapter.TakepillsAdapter
import com.obvitro.wish.view.explore.reminder.AddDrinkingActivity
import com.obvitro.wish.view.explore.reminder.AddMovementActivity
import com.obvitro.wish.view.explore.reminder.AddTakepillsActivity
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog
import com.umg.library.utils.DensityUtil
import com.umg.library.utils.ToastUtil
import com.umg.library.widgets.swipemenulistview.SwipeMenuItem
import com.umg.library.widgets.swipemenulistview.SwipeMenuListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The reminders of one kind (extra "type": medicine, water or sport) as the add screens store them
 * on the server, in the order of their rows in the kind's calendar table. A row opens its add
 * screen to edit it, its switch saves it on or off, a swipe deletes it with its calendar events,
 * and the list reloads when an add screen has saved. Beside the list, the kind's items to take, each
 * with its quantity, come from the AWS server on opening and go back to it when the screen is left.
 */
class ReminderActivity : BaseActivity(), UserInfoEditDialog.UserInfoEditListener {
    /** What a ChildReminderAdapter row asks the dialog for: the dialog type, the row's position and its "qty;satuan". */
    data class DialogModel(var type: Int, var text: String, var value: String)

    /** The server's type, the title, the calendar table, the add screen with its extra, and the result code it saves with. */
    private class Kind(val type: Int, val title: Int, val table: String, val screen: Class<*>, val extra: String, val code: Int)

    private val kind by lazy {
        when (intent.getStringExtra("type")) {
            "water" -> Kind(3, R.string.water_reminders, "calendarStringDrink", AddDrinkingActivity::class.java, "drinking", 1012)
            "sport" -> Kind(4, R.string.sport_reminders, "calendarStringMove", AddMovementActivity::class.java, "movement", 1013)
            else -> Kind(2, R.string.medication_reminders, "calendarStringPill", AddTakepillsActivity::class.java, "takepills", 1011)
        }
    }
    private var reminders = listOf<NTSmartReminder.SmartReminder>()
    private lateinit var show: (List<NTSmartReminder.SmartReminder>) -> Unit
    private lateinit var editDialog: UserInfoEditDialog
    private var dialogModel: DialogModel? = null
    private val items = ChildReminderAdapter { model ->
        dialogModel = model
        editDialog.show(14, model.value)
    }
    private val userId by lazy { DBHelper.getInstance().daoSession.uMGUserDao.loadAll().firstOrNull()?.userId.orEmpty() }
    /** The server's id of the kind's items, empty while it has none, null until it has answered. */
    private var itemsId: String? = null

    /** A switch or a delete reloads the list, which also puts back a switch that the server refused. */
    private val reload = object : ResultListener {
        override fun onSuccess(vararg result: Any?) = initData()

        override fun onError(msg: String?) {
            ToastUtil.getInstance(baseContext).showShort(msg)
            initData()
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_reminder

    override fun initView() {
        findView<TextView>(R.id.tv_title).setText(kind.title)
        val list = findView<SwipeMenuListView>(R.id.smlv_reminder)
        // Each adapter switches the row's calendar events itself and then hands the reminder on.
        list.adapter = when (kind.type) {
            3 -> DrinkingAdapter().also { it.setDrinkingListener { r -> save(r) }; show = it::setData }
            4 -> MovementAdapter().also { it.setMovementListener { r -> save(r) }; show = it::setData }
            else -> TakepillsAdapter().also { it.setTakepillsListener { r -> save(r) }; show = it::setData }
        }
        list.setMenuCreator { menu ->
            val delete = SwipeMenuItem(applicationContext)
            delete.setBackground(ContextCompat.getDrawable(this, R.drawable.background_red_20))
            delete.setWidth(DensityUtil.dip2px(this, 70f))
            delete.setTitle(getString(R.string.text_delete))
            delete.setTitleSize(16)
            delete.setTitleColor(ContextCompat.getColor(this, R.color.red60))
            menu.addMenuItem(delete)
        }
        list.setOnMenuItemClickListener { position, _, _ ->
            delete(position)
            true
        }
        // "index" is the row's place, which is also its calendar row's place in the table.
        list.setOnItemClickListener { _, _, position, _ ->
            showActivity(Intent(this, kind.screen).putExtra("isAdd", false).putExtra("index", position)
                .putExtra(kind.extra, reminders[position]), kind.code)
        }
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findView<View>(R.id.btn_add).setOnClickListener { showActivity(Intent(this, kind.screen), kind.code) }
        editDialog = UserInfoEditDialog(this)
        editDialog.setUserInfoEditListener(this)
        items.item.add(ReminderModel.Item())
        findView<RecyclerView>(R.id.rv_item).adapter = items
        findView<View>(R.id.tv_add_item).setOnClickListener {
            items.item.add(ReminderModel.Item())
            items.notifyItemInserted(items.item.size - 1)
        }
        getItems()
    }

    /** The kind's items as the server keeps them; with none, the one empty row stays. */
    private fun getItems() {
        RetrofitClientAWS.getClient().create(ApiService::class.java)
            .getSmartReminder(hashMapOf<String, Any>("user_id" to userId, "type" to kind.type))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val stored = it.data.firstOrNull { r -> r.type == kind.type }
                itemsId = stored?.id.orEmpty()
                if (stored == null || stored.items.isEmpty()) return@subscribe
                items.item = stored.items
                items.notifyDataSetChanged()
            }, {
                ToastUtil.getInstance(this).showShort(it.toString())
            })
    }

    override fun OnUserInfoListener(type: Int, value: String?) {
        // The count dialog answers "3;pill": the quantity and its unit for the row that asked.
        val model = dialogModel ?: return
        val parts = (value ?: return).split(";")
        val item = items.item.getOrNull(model.text.toInt()) ?: return
        item.qty = parts[0]
        item.satuan = parts.getOrElse(1) { "" }
        items.notifyItemChanged(model.text.toInt())
    }

    /** Leaving the screen saves the kind's items as one reminder, under its id once the server has one. */
    override fun onPause() {
        super.onPause()
        // Left before the server answered: the stored items were never shown, so they stay.
        val id = itemsId ?: return
        if (!isFinishing) return
        RetrofitClientAWS.getClient().create(ApiService::class.java)
            .pushReminder(ReminderModel(id, userId, kind.type, items.item))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { ToastUtil.getInstance(applicationContext).showShort(it.toString()) })
    }

    override fun initData() {
        NetWorkManager.getInstance().getNTSmartReminder(this, kind.type, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                @Suppress("UNCHECKED_CAST")
                reminders = result[0] as List<NTSmartReminder.SmartReminder>
                show(reminders)
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    /** The add screens set their request code as the result once the server has the reminder. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == kind.code) initData()
    }

    /** Saves the switched reminder; without a detail the server keeps the stored times. */
    private fun save(reminder: NTSmartReminder.SmartReminder) {
        NetWorkManager.getInstance().saveSmartReminder(this, kind.type, reminder, null, reload)
    }

    private fun delete(position: Int) {
        NetWorkManager.getInstance().deleteSmartReminder(this, kind.type, reminders[position].reminderId, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                // The calendar row goes with its events, so the rows after it keep matching the list.
                MyCalendar.clearCalenderString(this@ReminderActivity, kind.table, position)
                App.getInstance().getCalendarDao(kind.table).deleteDate(kind.table, position)
                initData()
            }

            override fun onError(msg: String?) = reload.onError(msg)
        })
    }
}
