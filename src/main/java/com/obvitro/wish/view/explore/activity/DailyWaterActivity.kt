/*
 * Tracks a user's water intake for one chosen day. It shows a grid of cups or bottles that the
 * user taps to stamp a drink time or clear it. currentTime holds the day as yyyy-MM-dd text:
 * setTimeText labels it and calls getData, which fetches that day's record and settings from the
 * remote ApiService. hitungGelas turns dailyGoal and drinkVolume into the grid contents. Two seek
 * bars change the goal and the unit volume and post them through postSetting, while grid taps post
 * the whole record list through postDaily. initView must have built adapter before any response
 * reaches hitungGelas.
 */
package com.obvitro.wish.view.explore.activity

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.dao.DaoSession
import com.obvitro.wish.retrofit.aws.ApiService
import com.obvitro.wish.retrofit.aws.RetrofitClientAWS
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.ResourceHelper
import com.obvitro.wish.util.rotateAnimator
import com.obvitro.wish.widgets.dialog.DatePopupWindow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_daily_water.*
import kotlinx.android.synthetic.main.item_drink_image.view.*

import java.text.SimpleDateFormat
import java.util.Date

class DailyWaterActivity : BaseActivity(), View.OnClickListener, DatePopupWindow.DateClickListener {

    /**
     * Holds every request subscription so onDestroy can dispose all of them at once.
     */
    private val compositeDisposable = CompositeDisposable()

    lateinit var adapter: ItemAdapter
    lateinit var popupWindow: DatePopupWindow
    /**
     * Only the first three entries are used, passed as year, month and day to the initial date
     * popup.
     */
    lateinit var date: IntArray

    /**
     * CUP and BOTTLE are compared with the server's unit field and sent back in postSetting, so
     * they must match the server's values.
     */
    val CUP = "cup"
    val BOTTLE = "bottle"

    var unit = CUP

    /**
     * Liters, in half-liter steps: the goal bar shows progress p as p * 0.5, so the default 2.5
     * matches progress 5.
     */
    var dailyGoal = 2.5
    /**
     * Liters per unit; the volume bar maps progress p to p * 0.25 while minVolume is 0, so the
     * default 0.25 is progress 1.
     */
    var drinkVolume = 0.25
    /**
     * Hundredths of a liter. With stepVolume 25 the volume bar gets (150 - 0) / 25 = 6 steps, a
     * 1.5 L maximum.
     */
    var maxVolume = 150
    var minVolume = 0
        private set
    val stepVolume = 25
    /**
     * True once the goal bar is touched and false once the volume bar is touched; hitungGelas uses
     * it to choose which way to move the volume bar.
     */
    var setDaily = false

    /**
     * Number of units that make up the goal. It is updated only when the goal divides evenly by
     * the volume.
     */
    var totalUnit: Int = 0
    /**
     * One entry per grid slot: "false" marks an empty slot, and any other text is the drink time
     * shown in that slot.
     */
    var recordUnits: List<String> = emptyList()

    var currentTime = ""

    /**
     * Volume-bar progress at the last evenly dividing volume; hitungGelas jumps back to it when
     * stepping up finds no fit.
     */
    var saveBefore: Int = 1

    override fun getContentLayoutId(): Int {
        return R.layout.activity_daily_water
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)

        // Setting a listener makes each of these views clickable, even v_disableSetting, which has
        // no branch in onClick and so just takes the tap.
        tv_time.setOnClickListener(this);
        tv_before.setOnClickListener(this);
        tv_after.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_cup.setOnClickListener(this);
        ll_bottle.setOnClickListener(this);
        v_disableSetting.setOnClickListener(this);
        v_nonactiv1.setOnClickListener(this);
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //choosed date
            R.id.tv_time -> {
                // Needs currentTime to be three '-'-separated integers; any other part makes toInt
                // throw.
                val dateParts: List<Int> = currentTime.split(Regex("-")).map { it.toInt() }

                //date
                popupWindow = DatePopupWindow(this, v_home_line, dateParts[0], dateParts[1], dateParts[2])

                popupWindow.setDateClickListener(this);
                popupWindow.show()
            }
            //remove date before
            R.id.tv_before -> {
                setTime("<")
            }
            //add date
            R.id.tv_after -> {
                setTime(">")
            }
            //Settings layout
            R.id.ll_settings -> {
                el_settings.toggle(true)
                // isExpanded is read after the toggle, so the arrow turns to 180° on opening and
                // back to 0° on closing.
                if (el_settings.isExpanded) {
                    iv_arrow.rotateAnimator(0f, 180f).start()
                } else {
                    iv_arrow.rotateAnimator(180f, 0f).start()
                }
            }
            //selected cup
            R.id.ll_cup -> {
                selectedCup(true)
            }
            //selected bottle
            R.id.ll_bottle -> {
                selectedBottle(true)
            }
            R.id.v_nonactiv1 -> {
                // Shows the toast only while the shown day is today.
                if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis())) {
                    ToastUtil.getInstance(this).showShort(ResourceHelper.getString(R.string.empty_before_update))
                }
            }
        }
    }

    /**
     * Sends the current goal, unit, unit count and unit volume. It runs when either seek bar is
     * released and when the user picks cup or bottle. The response is ignored, and errors appear
     * as a toast.
     */
    private fun postSetting() {
        val map = HashMap<String, Any>()
        map["daily_goal"] = dailyGoal
        map["unit"] = unit
        map["total_unit"] = totalUnit
        map["volume_of_unit"] = drinkVolume
        val disposable: Disposable = RetrofitClientAWS.getClient().create(ApiService::class.java)
                .postWaterTrackerSetting(getStoredUserId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.code
                }, {
                    ToastUtil.getInstance(this).showShort(it.toString())
                })
        compositeDisposable.add(disposable)
    }

    private fun setTimeText() {
        // All three views are made visible first; only the today branch hides them again, so a
        // view hidden on an earlier day never stays hidden.
        tv_after.visibility = View.VISIBLE
        v_nonactiv1.visibility = View.VISIBLE
        v_disableSetting.visibility = View.VISIBLE

        val timeSet = when (currentTime) {
            ToolUtil.savepublishday(System.currentTimeMillis()) -> {
                tv_after.visibility = View.GONE
                v_nonactiv1.visibility = View.GONE
                v_disableSetting.visibility = View.GONE
                ResourceHelper.getString(R.string.day_today)
            }

            ToolUtil.getBeforeDay(ToolUtil.savepublishday(System.currentTimeMillis())) -> {
                ResourceHelper.getString(R.string.day_yesterday)
            }
            else -> {
                // Days other than today and yesterday are reparsed and shown as day, full month
                // name and year; the month name follows the device's default locale.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val d = sdf.parse(currentTime)
                val sdff = SimpleDateFormat("dd MMMM yyyy")
                sdff.format(d)
            }
        }

        tv_time.text = timeSet
        // Every label change reloads the data, so each way of changing the day ends in a fetch.
        getData()
    }

    private fun setTime(set: String) {
        // ">" replaces currentTime with ToolUtil.getLastDay's result and "<" with getBeforeDay's.
        // Any other string does nothing. Each branch slides ll_page in from its side before
        // reloading.
        when (set) {
            ">" -> {
                ll_page.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_in_right))
                currentTime = ToolUtil.getLastDay(currentTime)
                setTimeText()
            }
            "<" -> {
                ll_page.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_in_left))
                currentTime = ToolUtil.getBeforeDay(currentTime)
                setTimeText()
            }
        }
    }

    /**
     * save is true only for a user tap, so a call from getData does not post back the settings it
     * has just received. hitungGelas then rebuilds the grid so the items redraw in the cup layout.
     */
    private fun selectedCup(save: Boolean = false) {
        tv_cup.setTextAppearance(this, R.style.textH3)
        tv_bottle.setTextAppearance(this, R.style.textBodyLarge)

        iv_cup.setBackgroundResource(R.drawable.ic_cup_selected)
        tv_cup.setTextColor(ContextCompat.getColor(this, R.color.blue50))

        iv_bottle.setBackgroundResource(R.drawable.ic_bottle)
        tv_bottle.setTextColor(ContextCompat.getColor(this, R.color.grey40))

        unit = CUP
        if (save)
            postSetting()
        hitungGelas()
    }

    /**
     * Mirror of selectedCup with the bottle styled as active.
     */
    private fun selectedBottle(save: Boolean = false) {
        tv_cup.setTextAppearance(this, R.style.textBodyLarge)
        tv_bottle.setTextAppearance(this, R.style.textH3)

        iv_cup.setBackgroundResource(R.drawable.ic_cup)
        tv_cup.setTextColor(ContextCompat.getColor(this, R.color.grey40))

        iv_bottle.setBackgroundResource(R.drawable.ic_bottle_selected)
        tv_bottle.setTextColor(ContextCompat.getColor(this, R.color.blue50))

        unit = BOTTLE
        if (save)
            postSetting()
        hitungGelas()
    }

    override fun initData() {
        super.initData()
        // The screen always opens on today's date, and setTimeText starts the first fetch.
        currentTime =  ToolUtil.savepublishday(System.currentTimeMillis())
        setTimeText()
    }

    private fun getData() {
        // The shimmer stays up, with both content layouts hidden, until the request succeeds or
        // fails.
        shimmer.visibility = View.VISIBLE
        ll_data.visibility = View.GONE
        ll_empty_data.visibility = View.GONE
        val disposable: Disposable = RetrofitClientAWS.getClient().create(ApiService::class.java)
                .getWaterTracker(getStoredUserId(), currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shimmer.visibility = View.GONE
                    when (it.code) {
                        200 -> {
                            unit = it.data.unit
                            dailyGoal = it.data.dailyGoal
                            drinkVolume = it.data.volumeOfUnit
                            recordUnits = it.data.record
                            // Moves the bars to match the server values: a 2.5 L goal becomes
                            // progress 5 and 0.25 L becomes progress 1. A changed progress fires
                            // the listeners, which recompute the grid.
                            sb_daily_goal.progress = (dailyGoal * 2).toInt()
                            sb_drink_volume.progress = (drinkVolume * 4).toInt()
                            if (it.data.unit == CUP)
                                selectedCup()
                            else
                                selectedBottle()
                            ll_data.visibility = View.VISIBLE
                            ll_empty_data.visibility = View.GONE
                            // When the server's unit count differs from the record length, its
                            // totalEmpty is used; otherwise the "false" entries are counted. For
                            // example, 6 empty slots at 0.25 L show 1.5.
                            var remaining = if(it.data.totalUnit != it.data.record.size) {
                                it.data.totalEmpty
                            } else {
                                recordUnits.count { it == "false" }
                            }
                            tv_remaining.text = String.format(
                                    getString(R.string.remaining_n_s),
                                    remaining * drinkVolume)
                            // For today, settings are locked only once some slot is filled; past
                            // days are always locked.
                            if (currentTime == ToolUtil.savepublishday(System.currentTimeMillis()))
                                v_disableSetting.visibility =
                                        if (recordUnits.firstOrNull { it != "false" } != null) View.VISIBLE else View.GONE
                            else
                                v_disableSetting.visibility = View.VISIBLE
                        }
                        // 404 shows the empty layout. Any other code leaves both layouts hidden
                        // with no shimmer.
                        404 -> {
                            ll_data.visibility = View.GONE
                            ll_empty_data.visibility = View.VISIBLE
                        }
                    }
                }, {
                    // A network or parse failure shows the empty layout along with the error
                    // message.
                    shimmer.visibility = View.GONE
                    ToastUtil.getInstance(this).showShort(it.message.toString())
                    ll_data.visibility = View.GONE
                    ll_empty_data.visibility = View.VISIBLE
                })
        compositeDisposable.add(disposable)
    }

    override fun initView() {
        super.initView()
        adapter = ItemAdapter()

        date = ToolUtil.getYMDHM(Date())

        popupWindow = DatePopupWindow(this, v_home_line, date[0], date[1], date[2])

        popupWindow.setDateClickListener(this);
        recyclerView.adapter = adapter
        // Starts with 5 columns; hitungGelas later narrows this for small grids.
        recyclerView.layoutManager = GridLayoutManager(this, 5)
        // Max 12 at 0.5 L per step lets the goal run from 0.5 to 6.0 L. Progress 5 gives the 2.5 L
        // default.
        sb_daily_goal.max = 12
        sb_daily_goal.progress = 1 * 10 / 2
        sb_daily_goal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 is pushed back to 1, so the goal never drops below 0.5 L.
                if (progress != 0) {
                    dailyGoal =
                            (progress * 5).toDouble() / 10

                    tv_number_of_daily.text =
                            dailyGoal.toString() + " " + ResourceHelper.getString(R.string.liters)
                    hitungGelas()
                    // A goal under 1.5 L caps the unit volume at the goal itself: 1.0 L gives
                    // maxVolume 100, a 4-step bar and at most 1.0 L. Once the goal is back at 1.5
                    // L or more, the cap returns to 150. initSetVolume resets the bar either way.
                    if (dailyGoal < 1.5 && maxVolume <= 150) {
                        maxVolume = (dailyGoal * 100).toInt()
                        initSetVolume()
                    } else if (maxVolume < 150) {
                        maxVolume = 150
                        initSetVolume()
                    }
                } else {
                    sb_daily_goal.progress = 1
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                setDaily = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                postSetting()
            }
        })
        initSetVolume()
        hitungGelas()
    }

    /**
     * Sets the bar's step count from the volume range, for example (150 - 0) / 25 = 6. It resets
     * progress to 1 (0.25 L) and attaches the listener again.
     */
    private fun initSetVolume () {
        sb_drink_volume.max = (maxVolume - minVolume) / stepVolume
        sb_drink_volume.progress = 1
        sb_drink_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress != 0) {
                    // Progress p becomes (minVolume * 100 + p * 25) / 100 liters; p = 3 gives 0.75
                    // L.
                    drinkVolume = (minVolume * 100 + (progress * stepVolume)).toDouble() / 100
                    tv_number_of_volume.text =
                            drinkVolume.toString() + " " + ResourceHelper.getString(R.string.liters)
                    hitungGelas()
                } else {
                    // Progress 0 is pushed back to 1, so the unit volume is never 0 and
                    // hitungGelas never divides by zero.
                    sb_drink_volume.progress = 1
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                setDaily = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                postSetting()
            }
        })
    }

    // Rebuilds the intake grid when the daily goal divides evenly by the unit volume;
    // otherwise nudges the volume seek bar towards a value that does.
    private fun hitungGelas() {
        // Truncated unit count; 2.5 / 0.25 gives 10.
        val unitCount: Int = (dailyGoal / drinkVolume).toInt()
        // This is an exact remainder test on doubles. 2.5 % 0.25 is 0.0, so the grid is rebuilt,
        // but 2.5 % 0.75 is 0.25, so the else branch moves the volume bar instead.
        if (dailyGoal % drinkVolume == 0.0) {
            totalUnit = (dailyGoal / drinkVolume).toInt()
            saveBefore = sb_drink_volume.progress
            tv_total_intake.text = String.format(getString(R.string.total_intake_n_s), unitCount, getConvUnit())
            this.adapter.data.clear()
            if (recordUnits.isEmpty()) {
                tv_remaining.text =
                        String.format(
                                getString(R.string.remaining_n_s),
                                totalUnit * drinkVolume
                        )
                for (i in 1..unitCount) {
                    this.adapter.data.add("false")
                }
            } else if (recordUnits.size.toDouble() == dailyGoal / drinkVolume) {
                for (jam: String in recordUnits) {
                    this.adapter.data.add(jam)
                }
            } else {
                // Counts filled slots, so the remaining text is (totalUnit - filled) *
                // drinkVolume. For example, (10 - 3) * 0.25 gives 1.75.
                val remaining: Int = recordUnits.filter { it != "false" }.count()
                tv_remaining.text = String.format(
                            getString(R.string.remaining_n_s),
                            (totalUnit - remaining) * drinkVolume
                    )
                // Keeps the first unitCount records and pads with "false" when there are fewer records
                // than units.
                for (p in 1..unitCount) {
                    if (p <= recordUnits.size) {
                        this.adapter.data.add(this.recordUnits[p - 1])
                    } else {
                        this.adapter.data.add("false")
                    }
                }
            }
            // One to four items get that many columns, for example 3 items in 3 columns; an empty
            // grid or five or more items use 5 columns.
            if (adapter.data.size !in 1..4) {
                recyclerView.layoutManager = GridLayoutManager(this, 5)
            } else {
                recyclerView.layoutManager = GridLayoutManager(this, adapter.data.size)
            }

            this.adapter.notifyDataSetChanged()
        } else {
            // Each progress change fires the volume listener, which calls hitungGelas again, so
            // stepping repeats until the volume divides the goal. For example, goal 2.5 L with
            // 0.75 L steps down to 0.5 L, giving 5 units.
            if (setDaily) {
                sb_drink_volume.progress -= 1
            } else {
                sb_drink_volume.progress += 1
                // When stepping up reaches the bar's maximum and it still does not fit, the last
                // fitting progress is restored.
                if (sb_drink_volume.progress == ((maxVolume - minVolume) / stepVolume) && dailyGoal % drinkVolume != 0.0) {
                    sb_drink_volume.progress = saveBefore
                }
            }
        }
    }

    override fun OnDateClick(year: Int, month: Int, day: Int) {
        // Rebuilds currentTime in the yyyy-MM-dd shape, with month and day passed through
        // ToolUtil.numToString, then reloads that day.
        currentTime = "$year-${ToolUtil.numToString(month)}-${ToolUtil.numToString(day)}"
        setTimeText()
    }

    override fun onMonthChange(year: Int, month: Int) {
        // Month paging in the popup only logs and never reloads data.
        Log.e("onMonthChange", "$year ; $month")
    }

    override fun onDestroy() {
        super.onDestroy()
        popupWindow.hide()
        // Disposing stops pending callbacks from touching the views after the activity is
        // destroyed.
        compositeDisposable.dispose()
    }

    /**
     * Label for the total-intake text, picked from the current unit.
     */
    private fun getConvUnit(): String {
        return if (unit == CUP)
            ResourceHelper.getString(R.string.cup)
        else
            ResourceHelper.getString(R.string.bottle)
    }

    /**
     * Grid adapter whose data list holds the same "false"-or-time strings as recordUnits.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ViewHolder>() {
        var data = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_drink_image,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.apply {
                Log.e("pos $position",data[position])
                // The activity's unit at bind time picks the cup or bottle layout for every item.
                if (unit == CUP) {
                    cl_cup.visibility = View.VISIBLE
                    cl_bottle.visibility = View.GONE
                    if (data[position] != "false") {
                        tv_time1.text = data[position]
                        air1.visibility = View.VISIBLE
                    } else {
                        tv_time1.text = ""
                        air1.visibility = View.GONE
                    }
                    // air1's visibility, not the data entry, decides the toggle. An empty slot
                    // gets the current time from getMonitorTime and a zoom-in animation. A filled
                    // slot goes back to "false".
                    cl_cup.setOnClickListener {
                        if (air1.visibility != View.VISIBLE) {
                            // The position is captured at bind time. The views are updated
                            // directly, without notifying the adapter.
                            data[position] = ToolUtil.getMonitorTime(System.currentTimeMillis())
                            air1.visibility = View.VISIBLE
                            air1.startAnimation(
                                    AnimationUtils.loadAnimation(context, R.anim.zoom_in_up)
                            )

                            tv_time1.text = data[position]
                        } else {
                            data[position] = "false"
                            air1.startAnimation(
                                    AnimationUtils.loadAnimation(context, R.anim.zoom_in_down)
                            )
                            air1.visibility = View.GONE
                            tv_time1.text = ""
                        }
                        // Assigns the adapter's own list, so recordUnits and data then name the
                        // same list; the full list is then posted.
                        recordUnits = data
                        postDaily()
                    }
                } else {
                    cl_cup.visibility = View.GONE
                    cl_bottle.visibility = View.VISIBLE
                    if (data[position] != "false") {
                        tv_time2.text = data[position]
                        air2.visibility = View.VISIBLE
                    } else {
                        tv_time2.text = ""
                        air2.visibility = View.GONE
                    }
                    // Same toggle as the cup branch, using the bottle views and animations.
                    cl_bottle.setOnClickListener {
                        if (air2.visibility != View.VISIBLE) {
                            data[position] = ToolUtil.getMonitorTime(System.currentTimeMillis())
                            air2.visibility = View.VISIBLE
                            air2.startAnimation(
                                    AnimationUtils.loadAnimation(context, R.anim.zoom_in_up_bottle)
                            )
                            tv_time2.text = data[position]
                        } else {
                            data[position] = "false"
                            air2.startAnimation(
                                    AnimationUtils.loadAnimation(context, R.anim.zoom_in_down_bottle)
                            )
                            air2.visibility = View.GONE
                            tv_time2.text = ""
                        }
                        recordUnits = data
                        postDaily()
                    }
                }
            }
        }

        override fun getItemCount(): Int = data.size
    }

    /**
     * Sends the full record list for the shown day. The response code is only logged.
     */
    fun postDaily() {
        // Counts empty slots; 7 empty at 0.25 L shows 1.75.
        val remaining: Int = recordUnits.filter { it == "false" }.count()
        tv_remaining.text = String.format(
                getString(R.string.remaining_n_s),
                remaining * drinkVolume
        )
        // Settings are locked as soon as any slot is filled and unlocked when all are empty again.
        v_disableSetting.visibility =
                if (recordUnits.firstOrNull { it != "false" } != null) View.VISIBLE else View.GONE

        val map = HashMap<String, Any>()
        map["record"] = recordUnits
        val disposable: Disposable = RetrofitClientAWS.getClient().create(ApiService::class.java)
                .postWaterTrackerDaily(getStoredUserId(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.i("postDaily Response", it.code.toString())
                }, {
                    ToastUtil.getInstance(this).showShort(it.toString())
                })
        compositeDisposable.add(disposable)
    }

    private fun getStoredUserId(): String {
        // Reads the user id from the first locally stored user. With no stored user, it calls
        // finish() and returns an empty string.
        val daoSession: DaoSession = DBHelper.getInstance().daoSession
        val uMGUsers = daoSession.uMGUserDao.loadAll()
        return if (uMGUsers.size > 0) {
            uMGUsers[0].userId
        } else {
            finish()
            ""
        }
    }

    /**
     * Plain holder; the item views are reached through the synthetic accessors on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
