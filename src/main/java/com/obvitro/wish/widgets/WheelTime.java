package com.obvitro.wish.widgets;

import android.view.View;

import com.obvitro.wish.R;
import com.umg.library.utils.ToolUtil;
import com.umg.library.widgets.pickerview.OnItemSelectedListener;
import com.umg.library.widgets.pickerview.WheelView;
import com.umg.library.widgets.pickerview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * The year, month and day wheels inside a date picker layout (ids year, month and day). The day
 * wheel follows the length of the chosen month.
 */
public class WheelTime {
	private static final int START_YEAR = 1900;
	private final WheelView wv_year, wv_month, wv_day;

	public WheelTime(View timepicker) {
		wv_year = timepicker.findViewById(R.id.year);
		wv_month = timepicker.findViewById(R.id.month);
		wv_day = timepicker.findViewById(R.id.day);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_year.setCyclic(false);
		wv_month.setCyclic(false);
		wv_day.setCyclic(false);
		OnItemSelectedListener fitDays = index -> fitDays();
		wv_year.setOnItemSelectedListener(fitDays);
		wv_month.setOnItemSelectedListener(fitDays);
	}

	/**
	 * month is zero-based, as Calendar.MONTH.
	 */
	public void setPicker(int year, int month, int day) {
		wv_year.setCurrentItem(year - START_YEAR);
		wv_month.setCurrentItem(month);
		fitDays();
		wv_day.setCurrentItem(day - 1);
	}

	/**
	 * The parts of "yyyy-MM-dd"; here the month is 1-based.
	 */
	public void setPicker(String year, String month, String day) {
		setPicker(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
	}

	/**
	 * The chosen date as "yyyy-MM-dd".
	 */
	public String getYear_Month_Day() {
		return (wv_year.getCurrentItem() + START_YEAR) + "-" + ToolUtil.numToString(wv_month.getCurrentItem() + 1)
				+ "-" + ToolUtil.numToString(wv_day.getCurrentItem() + 1);
	}

	private void fitDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}
}
