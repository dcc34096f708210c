package com.obvitro.wish.widgets.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvitro.wish.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * **************************************************
 * 日期选择: a month calendar shown under an anchor view. Months are 1-based throughout. Days with
 * data are marked, the arrows page back freely and forward up to the current month, and tapping a
 * day reports it and closes the calendar.
 **************************************************
 */
public class DatePopupWindow extends PopupWindow implements View.OnClickListener {
	private final View anchor;
	private final TextView tv_month;
	private final TextView[] dayViews = new TextView[42];
	// The month on screen
	private int year, month;
	// The day last chosen, drawn in bold
	private int selYear, selMonth, selDay;
	private Map<String, List<Long>> data = new HashMap<>();
	private DateClickListener listener;

	public DatePopupWindow(Activity activity, View anchor, int year, int month, int day) {
		super(LayoutInflater.from(activity).inflate(R.layout.popup_date, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.anchor = anchor;
		this.year = selYear = year;
		this.month = selMonth = month;
		this.selDay = day;
		// A background lets back and outside taps close the popup.
		setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
		setOutsideTouchable(true);

		View view = getContentView();
		tv_month = view.findViewById(R.id.tv_month);
		view.findViewById(R.id.tv_last_month).setOnClickListener(this);
		view.findViewById(R.id.tv_next_month).setOnClickListener(this);
		LinearLayout ll_days = view.findViewById(R.id.ll_days);
		int cellHeight = (int) (40 * activity.getResources().getDisplayMetrics().density);
		// Six rows of seven days, Sunday first, as the week header in the layout.
		for (int row = 0; row < 6; row++) {
			LinearLayout week = new LinearLayout(activity);
			ll_days.addView(week);
			for (int col = 0; col < 7; col++) {
				TextView tv = new TextView(activity);
				tv.setGravity(Gravity.CENTER);
				tv.setOnClickListener(this);
				week.addView(tv, new LinearLayout.LayoutParams(0, cellHeight, 1));
				dayViews[row * 7 + col] = tv;
			}
		}
		refresh();
	}

	public void show() {
		if (!isShowing()) {
			showAsDropDown(anchor);
		}
	}

	public void hide() {
		dismiss();
	}

	/**
	 * Keys are "year-month", unpadded (e.g. "2024-3"); values are times in milliseconds, one on
	 * each day that has data.
	 */
	public void setData(Map<String, List<Long>> data) {
		this.data = data;
		refresh();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_last_month) {
			changeMonth(-1);
		} else if (id == R.id.tv_next_month) {
			Calendar now = Calendar.getInstance();
			if (year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
				changeMonth(1);
			}
		} else {
			selYear = year;
			selMonth = month;
			selDay = (Integer) view.getTag();
			refresh();
			dismiss();
			if (listener != null) {
				listener.OnDateClick(selYear, selMonth, selDay);
			}
		}
	}

	private void changeMonth(int step) {
		int months = year * 12 + month - 1 + step;
		year = months / 12;
		month = months % 12 + 1;
		refresh();
		if (listener != null) {
			listener.onMonthChange(year, month);
		}
	}

	private void refresh() {
		tv_month.setText(String.format(Locale.US, "%d-%02d", year, month));
		Calendar calendar = Calendar.getInstance();
		Set<Integer> marked = new HashSet<>();
		List<Long> times = data.get(year + "-" + month);
		if (times != null) {
			for (Long time : times) {
				calendar.setTimeInMillis(time);
				if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month) {
					marked.add(calendar.get(Calendar.DAY_OF_MONTH));
				}
			}
		}
		calendar.clear();
		calendar.set(year, month - 1, 1);
		int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < dayViews.length; i++) {
			int day = i - offset + 1;
			boolean inMonth = day >= 1 && day <= count;
			boolean mark = marked.contains(day);
			boolean selected = year == selYear && month == selMonth && day == selDay;
			TextView tv = dayViews[i];
			tv.setTag(day);
			tv.setVisibility(inMonth ? View.VISIBLE : View.INVISIBLE);
			tv.setText(inMonth ? String.valueOf(day) : "");
			// Marked days are white on blue; the chosen day is bold, on light blue if unmarked.
			tv.setBackgroundColor(ContextCompat.getColor(tv.getContext(), mark ? R.color.blue50 : selected ? R.color.cyan20 : R.color.transparent));
			tv.setTextColor(ContextCompat.getColor(tv.getContext(), mark ? R.color.white : R.color.black));
			tv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	public interface DateClickListener {
		void OnDateClick(int year, int month, int day);

		void onMonthChange(int year, int month);
	}

	public void setDateClickListener(DateClickListener listener) {
		this.listener = listener;
	}
}
