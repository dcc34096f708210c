/*
 * Sets up a LineChart once for a single series, then draws whatever points and labels it was last
 * given. The x-axis formatter reads the labels field each time the chart draws, so labels passed
 * to setLine later are used without setting up the axis again. setLine must come before
 * setChartLine, or the first draw uses the empty starting lists.
 */
package com.obvitro.wish.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.obvitro.wish.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws one measurement's history as a line: setLine gives the points and the x labels (one a
 * point, by index), setChartLine draws them under the category's name.
 */
public class ChartLineHelper {
	private final Context context;
	private final LineChart chart;
	private ArrayList<Entry> values = new ArrayList<>();
	private ArrayList<String> labels = new ArrayList<>();

	public ChartLineHelper(Context context, LineChart chart) {
		this.context = context;
		this.chart = chart;
		chart.getDescription().setEnabled(false);
		chart.getLegend().setEnabled(false);
		chart.getAxisRight().setEnabled(false);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				int index = Math.round(value);
				// The x value is rounded to the nearest index: 2.4 gives labels.get(2). Both -0.6,
				// which rounds to -1, and an index equal to labels.size() give an empty label.
				return index >= 0 && index < labels.size() ? labels.get(index) : "";
			}
		});
	}

	public void setLine(ArrayList<Entry> values, ArrayList<String> labels) {
		// The lists are kept by reference, so a caller that changes them later changes what the
		// next draw shows.
		this.values = values;
		this.labels = labels;
	}

	public void setChartLine(String category) {
		LineDataSet dataSet = new LineDataSet(values, category);
		dataSet.setColor(ContextCompat.getColor(context, R.color.blue50));
		dataSet.setLineWidth(2f);
		chart.setData(new LineData(Collections.<ILineDataSet>singletonList(dataSet)));
		chart.notifyDataSetChanged();
	}
}
