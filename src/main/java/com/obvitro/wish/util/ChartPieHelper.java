package com.obvitro.wish.util;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

/**
 * Draws a pie of labelled values, in the given colours (one a slice) where there are any.
 */
public class ChartPieHelper {
	private final PieChart chart;

	public ChartPieHelper(Context context, PieChart chart) {
		this.chart = chart;
		chart.getDescription().setEnabled(false);
		chart.getLegend().setEnabled(false);
	}

	public void startPie(ArrayList<PieEntry> values, int[] colors) {
		PieDataSet dataSet = new PieDataSet(values, "");
		if (colors != null) {
			dataSet.setColors(colors);
		}
		chart.setData(new PieData(dataSet));
	}
}
