// Stand-in for MPAndroidChart's LineChart: keeps entries, axes and limit lines for tests to read back, draws each data
// set as a plain polyline with the limit lines, and a tap (or a drag, when enabled) highlights the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true, highlightPerDragEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2f);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /**
     * An empty body in this stub. In MPAndroidChart this call turns scaling on both axes on or
     * off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub. MPAndroidChart draws a grid background behind the data when this is
     * on.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Ignored in this stub. In MPAndroidChart, true lets a pinch scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    private List<Entry> firstSet() {
        ILineDataSet set = getData() == null ? null : getData().getDataSetByIndex(0);
        return set == null || set.getValues() == null || set.getValues().isEmpty() ? null : set.getValues();
    }

    @Override
    protected Entry entryFor(Highlight h) {
        ILineDataSet set = getData().getDataSetByIndex(h.getDataSetIndex());
        if (set != null) for (Entry e : set.getValues()) if (e.getX() == h.getX()) return e;
        return null;
    }

    /** {min x, max x, min y, max y} of the first data set, the y range taken from the left axis where it is set. */
    private float[] range(List<Entry> values) {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (Entry e : values) {
            r[0] = Math.min(r[0], e.getX());
            r[1] = Math.max(r[1], e.getX());
            r[2] = Math.min(r[2], e.getY());
            r[3] = Math.max(r[3], e.getY());
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) r[2] = axisLeft.getAxisMinimum();
        if (!Float.isNaN(axisLeft.getAxisMaximum())) r[3] = axisLeft.getAxisMaximum();
        if (r[1] == r[0]) r[1] = r[0] + 1;
        if (r[3] == r[2]) r[3] = r[2] + 1;
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Entry> first = firstSet();
        if (first == null) return;
        float[] r = range(first);
        float w = getWidth(), h = getHeight();
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            float y = h - (line.getLimit() - r[2]) / (r[3] - r[2]) * h;
            canvas.drawLine(0, y, w, y, paint);
        }
        for (int i = 0; i < getData().getDataSetCount(); i++) {
            ILineDataSet set = getData().getDataSetByIndex(i);
            paint.setColor(set.getColor());
            Entry last = null;
            for (Entry e : set.getValues()) {
                if (last != null) canvas.drawLine((last.getX() - r[0]) / (r[1] - r[0]) * w, h - (last.getY() - r[2]) / (r[3] - r[2]) * h,
                        (e.getX() - r[0]) / (r[1] - r[0]) * w, h - (e.getY() - r[2]) / (r[3] - r[2]) * h, paint);
                last = e;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Entry> first = firstSet();
        if (!touchEnabled || first == null) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE && highlightPerDragEnabled) {
            float[] r = range(first);
            float x = r[0] + event.getX() / Math.max(1, getWidth()) * (r[1] - r[0]);
            Entry nearest = first.get(0);
            for (Entry e : first) if (Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
            highlightValue(new Highlight(nearest.getX(), 0, 0), true);
        }
        return true;
    }
}
