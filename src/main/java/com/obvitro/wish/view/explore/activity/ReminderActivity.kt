package com.obvitro.wish.view.explore.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.retrofit.aws.model.ReminderModel
import com.obvitro.wish.view.explore.adapter.ChildReminderAdapter
import com.obvitro.wish.view.explore.reminder.AddDrinkingActivity
import com.obvitro.wish.view.explore.reminder.AddMovementActivity
import com.obvitro.wish.view.explore.reminder.AddTakepillsActivity
import com.obvitro.wish.widgets.dialog.UserInfoEditDialog

/**
 * The reminders of one kind (extra "type": medicine, water or sport): the items to take, each
 * with its quantity, and the screen that adds a reminder of that kind.
 */
class ReminderActivity : BaseActivity(), UserInfoEditDialog.UserInfoEditListener {
    /** What a row asks the dialog for: the dialog type, the row's position and its "qty;satuan". */
    data class DialogModel(var type: Int, var text: String, var value: String)

    private lateinit var editDialog: UserInfoEditDialog
    private var dialogModel: DialogModel? = null
    private val adapter = ChildReminderAdapter { model ->
        dialogModel = model
        editDialog.show(14, model.value)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_reminder

    override fun initView() {
        editDialog = UserInfoEditDialog(this)
        editDialog.setUserInfoEditListener(this)
        findView<TextView>(R.id.tv_title).setText(when (intent.getStringExtra("type")) {
            "water" -> R.string.water_reminders
            "sport" -> R.string.sport_reminders
            else -> R.string.medication_reminders
        })
        adapter.item.add(ReminderModel.Item())
        findView<RecyclerView>(R.id.rv_item).adapter = adapter
        findView<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findView<View>(R.id.tv_add_item).setOnClickListener {
            adapter.item.add(ReminderModel.Item())
            adapter.notifyItemInserted(adapter.item.size - 1)
        }
        findView<View>(R.id.btn_add).setOnClickListener {
            showActivity(this, when (intent.getStringExtra("type")) {
                "water" -> AddDrinkingActivity::class.java
                "sport" -> AddMovementActivity::class.java
                else -> AddTakepillsActivity::class.java
            })
        }
    }

    override fun OnUserInfoListener(type: Int, value: String?) {
        // The count dialog answers "3;pill": the quantity and its unit for the row that asked.
        val model = dialogModel ?: return
        val parts = (value ?: return).split(";")
        val item = adapter.item.getOrNull(model.text.toInt()) ?: return
        item.qty = parts[0]
        item.satuan = parts.getOrElse(1) { "" }
        adapter.notifyItemChanged(model.text.toInt())
    }
}
