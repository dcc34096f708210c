package com.obvitro.wish.retrofit.kiossehat

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.obvitro.wish.retrofit.kiossehat.model.HistorySingleResponse
import com.obvitro.wish.retrofit.kiossehat.model.LegendEntity
import com.obvitro.wish.util.SPCommonSettings

/**
 * Builds a category's charts from the kiosk history last fetched (SPCommonSettings
 * .jsonSingleHistory, which holds the shown category only): its values in order, their days as
 * axis labels, and a pie of how many were low, normal and high, with the slices' colours and
 * legend. getPie fills legend, so getPieColor and legend follow it.
 */
class HistoryGetData {
    var legend = ArrayList<LegendEntity>()
        private set

    private fun sensors(): List<HistorySingleResponse.Sensor> =
        SPCommonSettings.newInstance().jsonSingleHistory?.heightData?.sensor ?: listOf()

    fun getLine(category: String): ArrayList<Entry> =
        ArrayList(sensors().mapIndexed { i, sensor -> Entry(i.toFloat(), sensor.value.toFloat()) })

    fun getAxis(category: String): ArrayList<String> = ArrayList(sensors().map { it.date.take(10) })

    fun getPie(category: String): ArrayList<PieEntry> {
        val counts = STATUSES.map { status -> sensors().count { it.status == status } }
        legend = ArrayList(STATUSES.indices.filter { counts[it] > 0 }.map { LegendEntity(LABELS[it], COLORS[it], counts[it]) })
        return ArrayList(legend.map { PieEntry(it.count.toFloat(), it.label) })
    }

    fun getPieColor(category: String): IntArray? = legend.map { it.color }.toIntArray()

    companion object {
        private val STATUSES = listOf("low", "normal", "high")
        private val LABELS = listOf("Low", "Normal", "High")
        private val COLORS = listOf(0xFFFFB300.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt())
    }
}
