package com.obvitro.wish.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.obvitro.wish.R;

/**
 * A progress bar drawn as a half circle: the grey arc is the whole way, the blue arc the progress.
 * Being a ProgressBar, it takes setProgress, getProgress and ProgressBarAnimation as they are.
 */
public class SemiCircleProgressView extends ProgressBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public SemiCircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 10f);
		float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() - stroke / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStrokeWidth(stroke);
		paint.setColor(ContextCompat.getColor(getContext(), R.color.grey10));
		canvas.drawArc(oval, 180, 180, false, paint);
		paint.setColor(ContextCompat.getColor(getContext(), R.color.blue50));
		canvas.drawArc(oval, 180, 180f * getProgress() / Math.max(1, getMax()), false, paint);
	}
}
