// Stand-in for MPAndroidChart's AxisBase: keeps an axis's range, labels, grid and limit lines; the drawing flags are
// accepted and dropped.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private int labelCount = 6, gridColor = 0xFFA0A0A0;
    private float gridLineWidth = 1f, axisMaximum = Float.NaN, axisMinimum = Float.NaN;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * The force flag is dropped and neither overload clamps, unlike MPAndroidChart, which keeps
     * the flag and holds the count to 2..25.
     */
    public void setLabelCount(int labelCount, boolean force) {
        this.labelCount = labelCount;
    }

    /** NaN until set: the range then follows the data. */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    /**
     * These four drawing switches are ignored here; MPAndroidChart stores them.
     */
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
