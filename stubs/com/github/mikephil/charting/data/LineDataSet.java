// Stand-in for MPAndroidChart's LineDataSet: keeps the entries and the colours and widths that are drawn or read back;
// other styling is accepted and dropped.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    private int color = 0xFF8CEAFF, highLightColor = 0xFFBB7373, fillColor = 0xFF8CEAFF;
    private float lineWidth = 1f, highlightLineWidth = 0.5f;
    private boolean highlightEnabled = true;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    /** Nothing is cached from the entries, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Stored as given, unlike MPAndroidChart, which clamps the width to 0..10 and converts it from
     * dp to pixels.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /**
     * Kept as given; MPAndroidChart converts it from dp to pixels.
     */
    public void setHighlightLineWidth(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * These five drawing switches are ignored here; MPAndroidChart stores each one.
     */
    public void setDrawValues(boolean enabled) {
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }
}
