// Stand-in for MPAndroidChart's PieChart: keeps its slices and centre text for tests to read back; draws a plain ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int i = (int) h.getX();
        return i >= 0 && i < getData().getDataSet().getValues().size() ? getData().getDataSet().getValues().get(i) : null;
    }

    /** The slices as a ring in their colours, the centre text inside. */
    @Override
    protected void onDraw(Canvas canvas) {
        // The hole here is fixed at half the radius and no slice labels or values are drawn,
        // unlike MPAndroidChart, where the hole radius is settable (50 % by default) and labels
        // and values show by default.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy), total = 0, start = -90;
        PieDataSet set = getData() == null ? null : getData().getDataSet();
        if (set != null) {
            for (PieEntry e : set.getValues()) total += e.getY();
            for (int i = 0; total > 0 && i < set.getValues().size(); i++) {
                float sweep = set.getValues().get(i).getY() / total * 360;
                paint.setColor(set.getColors()[i % set.getColors().length]);
                canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, start, sweep, true, paint);
                start += sweep;
            }
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius / 2, paint);
        }
        paint.setColor(0xFF333333);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * paint.getTextSize() * 1.2f, paint);
        }
    }
}
