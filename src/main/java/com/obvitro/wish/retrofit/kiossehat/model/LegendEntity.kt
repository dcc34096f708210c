package com.obvitro.wish.retrofit.kiossehat.model

/**
 * One row of a pie chart's legend: its label, its slice colour and how many measurements it counts.
 */
data class LegendEntity(
    val label: String = "",
    val color: Int = 0,
    val count: Int = 0
)
