/*
 * Supplies blood pressure to CheckUpDayFragment under type 3, with each reading held as [systolic,
 * diastolic]. readings, estimate and format all use that order, so 120 over 80 shows as "120/80".
 * upload swaps the two into the constructor order of UMGBloodPressure. onViewCreated also opens
 * the pressure settings screen through the hosting MainActivity.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.umg.library.utils.ToolUtil
import com.walnutin.HeartRateAdditional
import com.obvitro.wish.MainActivity
import com.obvitro.wish.bean.UMGBloodPressure
import com.obvitro.wish.databinding.FragmentBloodPressureBinding
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTBloodPressure
import com.obvitro.wish.util.blue.BlueUtil
import com.obvitro.wish.view.home.activity.BloodPressureSettingActivity

/**
 * The blood-pressure destination (type 3): the day's readings as systolic/diastolic (a chart line
 * each), a measurement uploaded as updateData type 3, back, its settings, and the
 * realtime-monitoring window.
 */
class BloodPressureFragment : CheckUpDayFragment() {
    lateinit var binding: FragmentBloodPressureBinding
    override val type = 3
    override val value: TextView get() = binding.tvValueBloodPressure

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBloodPressureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws a ClassCastException if the host is any activity other than MainActivity.
        val main = activity as MainActivity
        binding.llSettings.setOnClickListener { main.showActivity(main, BloodPressureSettingActivity::class.java) }
    }

    override fun read(ms: Long, listener: ResultListener) = NetWorkManagerAWS.getInstance().getNTBloodPressure(activity, ms, listener)

    override fun readings(result: Any?) = (result as NTBloodPressure).bloodPressureList.map {
        // Systolic at index 0 and diastolic at index 1; format and upload rely on that order.
        Pair(it.time, floatArrayOf(it.systolicPressure.toFloat(), it.diastolicPressure.toFloat()))
    }

    /**
     * Both values are truncated to whole numbers, e.g. [120.6f, 80.2f] gives "120/80".
     */
    override fun format(values: FloatArray) = values[0].toInt().toString() + "/" + values[1].toInt()

    override fun estimate(additional: HeartRateAdditional) =
        floatArrayOf(additional.get_systolic_blood_pressure().toFloat(), additional.get_diastolic_blood_pressure().toFloat())

    /**
     * UMGBloodPressure takes diastolic before systolic, so [120f, 80f] passes 80 and then 120
     * after the two fields derived from ms.
     */
    override fun upload(values: FloatArray, ms: Long) = Pair(3, BlueUtil.uMGBloodPressureTostring(listOf(
        UMGBloodPressure(ms, ToolUtil.getheart(ms), ToolUtil.savepublishday(ms), values[1].toInt(), values[0].toInt(), true))))
}
