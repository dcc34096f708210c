package com.obvitro.wish.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGSleep;

import java.util.ArrayList;
import java.util.List;

/**
 * One night's sleep of one kind (0 light, 1 deep) as bars along the night. Segment i of the record
 * ends at minute timePoint[i], lasts duraionTime[i] minutes and is of kind sleepStatus[i]. Touching
 * a bar marks it and reports its start, length and kind.
 */
public class SleepLine extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// Start and length in minutes of each bar of this kind
	private final List<int[]> bars = new ArrayList<>();
	private int type;
	private int nightStart, nightEnd;
	private int selected = -1;
	private SleepLineListener listener;

	public SleepLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws the kind given by type and clears the marked bar.
	 */
	public void setData(UMGSleep sleep, int type) {
		this.type = type;
		bars.clear();
		selected = -1;
		int[] points = parse(sleep.getTimePointArray());
		int[] durations = parse(sleep.getDuraionTimeArray());
		int[] status = parse(sleep.getSleepStatusArray());
		int count = Math.min(points.length, Math.min(durations.length, status.length));
		if (count > 0) {
			nightStart = points[0] - durations[0];
			nightEnd = points[count - 1];
		}
		for (int i = 0; i < count; i++) {
			if (status[i] == type) {
				bars.add(new int[]{points[i] - durations[i], durations[i]});
			}
		}
		invalidate();
	}

	private static int[] parse(String joined) {
		if (joined == null || joined.trim().isEmpty()) {
			return new int[0];
		}
		String[] parts = joined.split(",");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i].trim());
		}
		return values;
	}

	private float x(int minute) {
		return getWidth() * (minute - nightStart) / (float) Math.max(1, nightEnd - nightStart);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < bars.size(); i++) {
			int[] bar = bars.get(i);
			int color = i == selected ? R.color.red60 : type == 1 ? R.color.blue50 : R.color.cyan20;
			paint.setColor(ContextCompat.getColor(getContext(), color));
			canvas.drawRect(x(bar[0]), 0, x(bar[0] + bar[1]), getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < bars.size(); i++) {
				int[] bar = bars.get(i);
				if (event.getX() >= x(bar[0]) && event.getX() <= x(bar[0] + bar[1])) {
					selected = i;
					invalidate();
					if (listener != null) {
						listener.OnSleepLine(bar[0], bar[1], type);
					}
					break;
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	public interface SleepLineListener {
		void OnSleepLine(int start, int duration, int type);
	}

	public void setSleepLineListener(SleepLineListener listener) {
		this.listener = listener;
	}
}
