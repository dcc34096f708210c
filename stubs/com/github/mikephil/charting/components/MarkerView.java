// Stand-in for MPAndroidChart's MarkerView: a marker built from a layout; subclasses fill it in refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout implements IMarker {
    private Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // Unlike MPAndroidChart, the inflated layout is not then measured or laid out.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public Chart getChartView() {
        return chartView;
    }

    public void setChartView(Chart chart) {
        chartView = chart;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
