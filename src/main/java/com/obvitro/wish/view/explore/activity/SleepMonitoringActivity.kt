/*
 * Shows one day's sleep record and lets the user pick another day from a date popup. When the band
 * is connected, syncSleep asks AirSdk for data and starts a 5-second timeout. onSyncSleepResponse
 * cancels that timeout and starts a type 0 TaskThread; if the timeout fires instead, a local
 * database read runs. Each TaskThread posts a message to handler, which stores the record in
 * umgSleep, may save it, upload it or fetch it from the server, and then redraws through
 * initSleep. getHasData fills the popup with per-month lists for the chosen month and the two
 * months before it.
 */
package com.obvitro.wish.view.explore.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.milink.air.ProductList.sdk.AirSdk
import com.milink.air.ProductNeed.entity.SleepModel
import com.umg.library.utils.ToastUtil
import com.umg.library.utils.ToolUtil
import com.umg.library.widgets.CJGridView
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.bean.UMGSleep
import com.obvitro.wish.dao.UMGSleepDao
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.netBean.NTSleep
import com.obvitro.wish.util.DBHelper
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.util.blue.response.SleepResponse
import com.obvitro.wish.view.explore.adapter.SleepAdapter
import com.obvitro.wish.widgets.SleepLine
import com.obvitro.wish.widgets.dialog.DatePopupWindow
import java.util.Date
import java.util.HashMap

class SleepMonitoringActivity : BaseActivity(), View.OnClickListener, DatePopupWindow.DateClickListener, SleepResponse, SleepLine.SleepLineListener {

    private var umgSleep: UMGSleep? = null
    /**
     * Day string in year-month-day form, built with numToString padding in OnDateClick. initSleep
     * splits it on "-" and uses parts 1 and 2 as month.day in the time label.
     */
    private var currentTime: String = ""
    /**
     * Entries 0 to 2 feed the popup and getHasData as year, month and day. Entries 3 and 4 are
     * shown as hour:minute when no sleep curve can be drawn.
     */
    lateinit var date : IntArray
    lateinit var adapter: SleepAdapter
    lateinit var popupWindow: DatePopupWindow
    /**
     * Registers this activity with BleManager, and unregisters it in onDestroy. The adapter is
     * created here because every handler message ends in initSleep, which calls adapter.setdata.
     */
    override fun initView() {
        super.initView()
        adapter = SleepAdapter(this)
        findViewById<CJGridView>(R.id.cjgv_list).adapter = adapter
        findViewById<SleepLine>(R.id.sl_deep).setSleepLineListener(this)
        findViewById<SleepLine>(R.id.sl_light).setSleepLineListener(this)
        findViewById<View>(R.id.tv_date).setOnClickListener(this)
        BleManager.getInstance().registerSleepResponse(this)
    }

    override fun initData() {
        super.initData()
        date = ToolUtil.getYMDHM(Date())
        currentTime = ToolUtil.savepublishday(System.currentTimeMillis())
        // The server copy of the day is fetched only while shuimianFlag is false; the flag is then
        // set so that later starts skip this fetch.
        if(!SPCommonSettings.newInstance().shuimianFlag){
            getNTSleep()
            SPCommonSettings.newInstance().shuimianFlag = true
        }
        // The popup must exist before getHasData runs, because its success callbacks call
        // popupWindow.setData.
        popupWindow = DatePopupWindow(this@SleepMonitoringActivity,findViewById<View>(R.id.v_home_line),date[0],date[1],date[2])
        popupWindow.setDateClickListener(this)
        getHasData(date[0],date[1])
        // Without a band the day comes from the database with the upload flag set, so a missing
        // row makes the handler call getNTSleep.
        if(AirSdk.getInstance().isDevConnected){
            syncSleep(currentTime)
        }else{
            TaskThread(1, currentTime,true).start()
        }

    }

    /**
     * Locks on the activity instance. Removing the pending timeout before posting it again means
     * repeated syncs keep a single timeout, and each call restarts the 5000 ms window.
     */
    @Synchronized
    private fun syncSleep(date: String?) {
        showProgress()
        handler.removeCallbacks(syncTimeOut)
        handler.postDelayed(syncTimeOut, 5000)
        // The result of ToolUtil.dateDiff for the chosen day is converted to Int and passed to the
        // SDK as its sync argument.
        val syncdays = ToolUtil.dateDiff(date).toInt()
        AirSdk.getInstance().syncSleepData(syncdays)
    }

    /**
     * Runs only if onSyncSleepResponse has not removed it within 5 seconds. It falls back to the
     * stored row for currentTime, with upload set.
     */
    private val syncTimeOut = Runnable {
        hideProgress()
        TaskThread(1, currentTime,true).start()
    }
        /**
         * Shared across calls, so months pile up as the user browses. Keys are year and month
         * without padding: month 3 gives a key ending "-3". Each success passes the whole map to
         * the popup.
         */
        private val mapData : HashMap<String, List<Long>> = HashMap<String, List<Long>>()
    private fun getHasData(year: Int, month: Int) {
        NetWorkManager.getInstance().getHasData(this, 0,year,month,object : ResultListener{
            override fun onSuccess(vararg result: Any?) {
                var data = result[0] as List<Long>?
                if(data!=null){
                    mapData[year.toString()+"-"+month.toString()] = data
                    popupWindow.setData(mapData)
                }

            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(baseContext).showShort(msg)
            }

        })

        // getLastMonth gets the padded "year-month" string and an offset of 1; its result is read
        // as [year, month] for the previous month.
        val lastMonth = ToolUtil.getLastMonth(
            "" + ToolUtil.numToString(
                year
            ) + "-" + ToolUtil.numToString(month), 1
        )
        NetWorkManager.getInstance().getHasData(this, 0,lastMonth[0],lastMonth[1],object : ResultListener{
            override fun onSuccess(vararg result: Any?) {
                var data = result[0] as List<Long>?
                if(data!=null){
                    mapData[lastMonth[0].toString()+"-"+lastMonth[1].toString()] = data
                    popupWindow.setData(mapData)
                }

            }

            // Errors for the two earlier months are dropped. Only the requested month shows a
            // toast.
            override fun onError(msg: String?) {
            }

        })
        // Offset 2 gives the month before the previous one, so three months are requested in all.
        val lastMonth2 = ToolUtil.getLastMonth(
            "" + ToolUtil.numToString(
                year
            ) + "-" + ToolUtil.numToString(month), 2
        )
        NetWorkManager.getInstance().getHasData(this, 0,lastMonth2[0],lastMonth2[1],object : ResultListener{
            override fun onSuccess(vararg result: Any?) {
                var data = result[0] as List<Long>?
                if(data!=null){
                    mapData[lastMonth2[0].toString()+"-"+lastMonth2[1].toString()] = data
                    popupWindow.setData(mapData)
                }

            }

            override fun onError(msg: String?) {
            }

        })
    }


    /**
     * Runs on the main looper. Message 0 carries band data, which is saved and uploaded when the
     * flag (arg1) is 1. Message 1 carries database data. Both end by redrawing through initSleep.
     */
    var handler = object :Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            // Each message carries its own thread's record, so overlapping loads never mix them.
            umgSleep = msg.obj as UMGSleep?
            when(msg.what){
                0->{
                    // The band's record replaces any row with the same key. TaskThread has already
                    // deleted older rows for this date.
                    DBHelper.getInstance().daoSession.uMGSleepDao.insertOrReplace(umgSleep)
                    // Upload happens only for loads started with upload set. The record is
                    // serialized by BlueUtil.UMGSleepTostring before it is sent.
                    if(umgSleep!=null && msg.arg1 == 1){
                        updateData(BlueUtil.UMGSleepTostring(umgSleep))
                    }
                    // If the band's model did not convert to a record, the server copy is
                    // requested instead.
                    if(umgSleep==null && msg.arg1 == 1){
                        getNTSleep()
                    }
                    initSleep()

                }
                1->{
                    // A placeholder without a date stands for a day with no stored row.
                    if(Gson().toJson(umgSleep)!=null && msg.arg1 == 1 && umgSleep?.date==null){
                        if(msg.arg1 == 1){
                            getNTSleep()
                        }
                    }
                    initSleep()
                }
            }

        }
    }

    /**
     * 从服务器获取当天睡眠数据并保存到本地
     */
    private fun getNTSleep() {
        // The day sent is the currentTime at request time. The stored row is dated from
        // serverSleep.time, not from currentTime.
        NetWorkManager.getInstance().getNTSleep(this,ToolUtil.getTimeMillis(currentTime),object :ResultListener{
            override fun onSuccess(vararg result: Any?) {
                val ntSleep = result[0] as NTSleep?

                val serverSleep = ntSleep?.sleep
                if(serverSleep!=null){
                    val sleep = UMGSleep()
                    sleep.date = ToolUtil.savepublishday(serverSleep.time)
                    sleep.deepTime = serverSleep.deepTime
                    sleep.lightTime = serverSleep.lightTime
                    sleep.totalTime = serverSleep.totalTime
                    sleep.awakeTime = serverSleep.awakeTime
                    sleep.awakeCount = serverSleep.awakeCount
                    // Server arrays go through BlueUtil.getSleepString so that they are stored as
                    // strings in the same fields the band path fills.
                    sleep.duraionTimeArray = BlueUtil.getSleepString(serverSleep.durationTimeArray)
                    sleep.sleepStatusArray = BlueUtil.getSleepString(serverSleep.sleepStatusArray)
                    sleep.timePointArray = BlueUtil.getSleepString(serverSleep.timePointArray)
                    // The insert is posted to the main thread, where the handler also writes to
                    // the DAO; the reload starts after it, so that it reads the new row.
                    handler.post{
                        DBHelper.getInstance().daoSession.uMGSleepDao.insertOrReplace(sleep)
                        // Reloads with upload set to false, so a day the server also lacks does
                        // not trigger getNTSleep again.
                        TaskThread(1,currentTime,false).start()
                    }
                }
            }

            override fun onError(msg: String?) {
            }

        })
    }
    /**
     * Type 0 reads the day from the band's store, and any other type reads the local database.
     * Results go back to the main thread in a handler message carrying the record and the flag;
     * the handler stores the record in umgSleep.
     */
    inner class TaskThread : Thread {
        /**
         * 0 selects the band's store; every other value reads the database.
         */
        var type: Int
        var date: String
        /**
         * Sent as arg1 (1 or 0). It decides whether the handler uploads the record or falls back
         * to the server.
         */
        var upload : Boolean
        constructor(type: Int, date: String, upload : Boolean){
            this.type = type
            this.date = date
            this.upload = upload
        }

        override fun run() {
            // This thread's own record; the activity's umgSleep is set only by the handler.
            val umgSleep: UMGSleep?
            if (type == 0) {
                // The SDK query runs on this worker thread; hiding the progress is posted back to
                // the main thread.
                val model: SleepModel = AirSdk.getInstance().queryOneDaySleepInfo(date)
                handler.post { hideProgress() }
                // The band counts as having the day only when model.date is non-empty. Otherwise
                // the stored row is used, as in the database branch.
                if (model.date != null && model.date.length > 0) {
                    val list: List<UMGSleep> = DBHelper.getInstance().daoSession.uMGSleepDao.queryBuilder().where(
                        UMGSleepDao.Properties.Date.eq(date)).list()

                    if(list.size>0){
                        DBHelper.getInstance().daoSession.uMGSleepDao.deleteInTx(list)
                    }
                    umgSleep = BlueUtil.getUMGSleep(model)
                    val message = Message()
                    message.what = 0
                    message.obj = umgSleep
                    message.arg1 = if (upload) 1 else 0
                    handler.sendMessage(message)
                } else {
                    val list: List<UMGSleep> = DBHelper.getInstance().daoSession.uMGSleepDao.queryBuilder()
                        .where(UMGSleepDao.Properties.Date.eq(date)).list()
                     // Only the first matching row is used. An empty UMGSleep with no date stands
                     // in when none exists.
                     umgSleep = if(list.size>0){
                        list[0]
                    }else{
                        UMGSleep()
                    }
                    val message = Message()
                    message.what = 1
                    message.obj = umgSleep
                    message.arg1 = if (upload) 1 else 0
                    handler.sendMessage(message)
                }
            } else {
                val list: List<UMGSleep> = DBHelper.getInstance().daoSession.uMGSleepDao.queryBuilder()
                    .where(UMGSleepDao.Properties.Date.eq(date)).list()
               umgSleep = if(list.size>0 ){
                    list[0]
                }else{
                    UMGSleep()
                }
                val message = Message()
                message.what = 1
                message.obj = umgSleep
                message.arg1 = if (upload) 1 else 0
                handler.sendMessage(message)
            }
        }
    }
    /**
     * 显示睡眠数据
     */
    private fun initSleep() {
        adapter.setdata(umgSleep)
        // Falls back to a 00:00–24:00 span when the record or either array is missing, or when
        // either string has two characters or fewer.
        if(umgSleep==null  || umgSleep!!.timePointArray==null || umgSleep!!.timePointArray.length<=2 || umgSleep!!.duraionTimeArray==null || umgSleep!!.duraionTimeArray.length<=2){
            findViewById<TextView>(R.id.tv_starttime).setText("00:00")
            findViewById<TextView>(R.id.tv_endtime).setText("24:00")
            findViewById<TextView>(R.id.tv_time).text = (date[3].toString()+":"+ToolUtil.numToString(date[4]))
        }else{
            // Both arrays are comma-separated integers. Start is the first time point minus the
            // first duration: a point of 1380 and a duration of 60 give 1320, which tosleeptime
            // turns into the hour and minute shown.
            val timePoints = umgSleep!!.timePointArray.split(",")
            val durations = umgSleep!!.duraionTimeArray.split(",")
            val start = timePoints[0].toInt() - durations[0].toInt()
            val sleeptime = ToolUtil.tosleeptime(start)
            findViewById<TextView>(R.id.tv_starttime).text = (ToolUtil.numToString(sleeptime[0]) + ":" + ToolUtil.numToString(sleeptime[1]))
            // The end label is the last time point converted the same way, with no duration
            // subtracted.
            val end = ToolUtil.tosleeptime(timePoints[timePoints.size-1].toInt())
            findViewById<TextView>(R.id.tv_endtime).setText("" + ToolUtil.numToString(end[0]) + ":" + ToolUtil.numToString(end[1]))
            // A start hour above 12 belongs to the evening before the chosen day, so the label
            // uses getBeforeDay's month.day. A start at 22:xx shows the previous date; one at
            // 01:xx shows currentTime's date.
            if(sleeptime[0]>12){
                val yesterday = ToolUtil.getBeforeDay(currentTime)
                val days = yesterday.split("-");
                findViewById<TextView>(R.id.tv_time).text = (days[1] + "." + days[2] + " " + ToolUtil.numToString(sleeptime[0]) + ":" +ToolUtil.numToString(sleeptime[1]))
            }else{
                val days = currentTime.split("-");
                findViewById<TextView>(R.id.tv_time).text = (days[1] + "." + days[2] + " " + ToolUtil.numToString(sleeptime[0]) + ":" +ToolUtil.numToString(sleeptime[1]))
            }
            // Mode 0 draws the light line and mode 1 the deep line. OnSleepLine uses the same
            // pairing when it resets a line.
            findViewById<SleepLine>(R.id.sl_light).setData(umgSleep,0)
            findViewById<SleepLine>(R.id.sl_deep).setData(umgSleep,1)
        }


    }

    /*
     * 更新 用户后台数据
     * @param sportArray
     */
    private fun updateData(sportArray: String) {
        // Sends the data as type 1. On success, result[0] is a Boolean, and when it is false the
        // message in result[1] is shown.
        NetWorkManager.getInstance().updateData(this,1,sportArray,object : ResultListener{
            override fun onSuccess(vararg result: Any?) {
                if(!(result[0] as Boolean)){
                    ToastUtil.getInstance(this@SleepMonitoringActivity).showShort(result[1] as String?)
                }
            }

            override fun onError(msg: String?) {
                ToastUtil.getInstance(this@SleepMonitoringActivity).showShort(msg)
            }

        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_date->{
                popupWindow.show()
            }
        }
    }

    /**
     * BleManager calls this after a band sync. It cancels the timeout so the database fallback
     * does not also run, then reads the band's store for currentTime.
     */
    override fun onSyncSleepResponse() {
        handler.removeCallbacks(syncTimeOut)
        TaskThread(0, currentTime,true).start()
    }

    /**
     * Touching one line redraws the other with its full data. The time label then shows
     * startsleep, using the same rule as initSleep: a start hour above 12 takes the previous day's
     * date.
     */
    override fun OnSleepLine(startsleep: Int, duration: Int, type: Int) {
        if(type==0){
            findViewById<SleepLine>(R.id.sl_deep).setData(umgSleep,1)
        }else{
            findViewById<SleepLine>(R.id.sl_light).setData(umgSleep,0)
        }
        val sleeptime = ToolUtil.tosleeptime(startsleep)
        if(sleeptime[0]>12){
            val yesterday = ToolUtil.getBeforeDay(currentTime)
            val days = yesterday.split(Regex("-"));
            findViewById<TextView>(R.id.tv_time).text = (days[1] + "." + days[2] + " " + ToolUtil.numToString(sleeptime[0]) + ":" + ToolUtil.numToString(sleeptime[1]))
        }else{
            val days = currentTime.split(Regex("-"));
            findViewById<TextView>(R.id.tv_time).text = (days[1] + "." + days[2] + " " + ToolUtil.numToString(sleeptime[0]) + ":" + ToolUtil.numToString(sleeptime[1]))
        }
    }

    /**
     * date is refreshed so that the fallback hour:minute label shows the current clock.
     */
    override fun OnDateClick(year: Int, month: Int, day: Int) {
        currentTime = ("" + year + "-" + ToolUtil.numToString(month)
                + "-" + ToolUtil.numToString(day))
        date = ToolUtil.getYMDHM(Date())
        if(AirSdk.getInstance().isDevConnected){
            // Today is read straight from the band's store without a sync call. Other days are
            // synced first, and that sync reaches the same read through onSyncSleepResponse or
            // falls back to the database on timeout.
            if(currentTime == ToolUtil.savepublishday(System.currentTimeMillis())){
                TaskThread(0,currentTime,true).start()
            }else{
                syncSleep(currentTime)
            }

        }else{
            TaskThread(1,currentTime,true).start()
        }

    }

    /**
     * Loads the chosen month and the two before it into mapData.
     */
    override fun onMonthChange(year: Int, month: Int) {
        getHasData(year,month)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_sleep_monitoring


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops BleManager from calling onSyncSleepResponse on this finished
        // activity.
        BleManager.getInstance().unRegisterSleepResponse()
        popupWindow.hide()
    }
}
