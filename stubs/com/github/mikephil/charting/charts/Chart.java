// Stand-in for MPAndroidChart's Chart: keeps the data, marker, listener and highlight that the app gives a chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private T data;
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The highlighted entry, or null. */
    public Highlight getHighlighted() {
        return highlighted;
    }

    /** The entry of the data at the highlight, or null. */
    protected abstract Entry entryFor(Highlight h);

    /** Highlights the entry at h's x (none when h is null or matches none), fills the marker and, if asked, tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null || data == null ? null : entryFor(h);
        highlighted = e == null ? null : h;
        if (e != null && marker != null) marker.refreshContent(e, h);
        if (callListener && listener != null) {
            if (e == null) listener.onNothingSelected();
            else listener.onValueSelected(e, h);
        }
        invalidate();
    }

    /** No animation: the chart shows its data at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }
}
