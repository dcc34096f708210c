// Stand-in for the umg library's CircularProgressView: a ring that fills to a 0-100 progress.
package com.umg.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = paint.getStrokeWidth() / 2;
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(s, s, getWidth() - s, getHeight() - s, 0, 360, false, paint);
        paint.setColor(0xFF2F80ED);
        canvas.drawArc(s, s, getWidth() - s, getHeight() - s, -90, 3.6f * progress, false, paint);
    }
}
