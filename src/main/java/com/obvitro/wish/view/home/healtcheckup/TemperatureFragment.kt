/*
 * Supplies the temperature screen's parts to CheckUpDayFragment: its layout, the value view, the
 * reader that fetches a day's temperatures, and their conversion and formatting. Each reading
 * becomes a one-value array, so the chart draws a single line, and the unit label set after the
 * base setup follows the same flag as the conversion.
 */
package com.obvitro.wish.view.home.healtcheckup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.umg.library.utils.ToolUtil
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTTemp
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.blue.BlueUtil

/**
 * The temperature destination (type 1): the day's readings in °C, or in °F when tempunits is not
 * 0, back, and the realtime-monitoring window.
 */
class TemperatureFragment : CheckUpDayFragment() {
    override val type = 1
    /**
     * Looked up on each access; view!! throws if this is read while the fragment has no view,
     * which the base's show avoids by returning early.
     */
    override val value: TextView get() = view!!.findViewById(R.id.tv_value_temperature)
    /**
     * Read once when the fragment is built, so a later unit change takes effect only in a new
     * instance.
     */
    private val celsius = SPCommonSettings.newInstance().tempunits == 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_temperature, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.temperature_unit).text =
            getString(if (celsius) R.string.animalheat_label else R.string.animalheatf_label)
    }

    override fun read(ms: Long, listener: ResultListener) = NetWorkManagerAWS.getInstance().getNTTemp(activity, ms, listener)

    override fun readings(result: Any?) = (result as NTTemp).tempList.map {
        // The stored value is used as °C, or passed through BlueUtil.getTemp when the other unit
        // is chosen.
        Pair(it.time, floatArrayOf(if (celsius) it.temperature.toFloat() else BlueUtil.getTemp(it.temperature.toFloat())))
    }

    override fun format(values: FloatArray) = ToolUtil.getDecimal(values[0])
}
