/*
 * Supplies blood oxygen to CheckUpDayFragment under type 4. read fetches the data for a time in
 * milliseconds. readings turns each entry into its time and a one-element array. format shows the
 * value as a whole number. estimate takes it from a HeartRateAdditional. upload wraps one value as
 * a single-record list serialized by BlueUtil.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.umg.library.utils.ToolUtil
import com.walnutin.HeartRateAdditional
import com.obvitro.wish.bean.UMGBloodOxygen
import com.obvitro.wish.databinding.FragmentBloodOxygenBinding
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTBloodOxygen
import com.obvitro.wish.util.blue.BlueUtil

/**
 * The blood-oxygen destination (type 4): the day's readings, a measurement uploaded as updateData
 * type 5, back, and the realtime-monitoring window.
 */
class BloodOxygenFragment : CheckUpDayFragment() {
    lateinit var binding: FragmentBloodOxygenBinding
    override val type = 4
    override val value: TextView get() = binding.tvValueBloodOxygen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBloodOxygenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun read(ms: Long, listener: ResultListener) = NetWorkManagerAWS.getInstance().getNTBloodOxygen(activity, ms, listener)

    override fun readings(result: Any?) =
        (result as NTBloodOxygen).bloodOxygenList.map { Pair(it.time, floatArrayOf(it.oxygen.toFloat())) }

    /**
     * toInt truncates, so 97.8f shows as "97".
     */
    override fun format(values: FloatArray) = values[0].toInt().toString()

    override fun estimate(additional: HeartRateAdditional) = floatArrayOf(additional.get_blood_oxygen().toFloat())

    /**
     * The same ms stamps the record and also feeds ToolUtil.getheart and savepublishday for its
     * next two arguments; the value is truncated to an Int as format does.
     */
    override fun upload(values: FloatArray, ms: Long) = Pair(5, BlueUtil.uMGBloodOxygenTostring(listOf(
        UMGBloodOxygen(ms, ToolUtil.getheart(ms), ToolUtil.savepublishday(ms), values[0].toInt(), true))))
}
