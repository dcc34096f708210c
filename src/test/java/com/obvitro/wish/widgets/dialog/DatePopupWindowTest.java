/*
 * Robolectric tests for DatePopupWindow, hosted by a bare activity that has a 10x10 anchor view.
 * open() shows the popup at a date and attaches a listener that appends each day tap and each
 * month change to reports as text, so a test can check both the values and the order of the
 * callbacks. day() finds a cell by its text, and marked() compares the cell's background with
 * blue50. The tests page through months with the last and next arrows.
 */
package com.obvitro.wish.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obvitro.wish.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No screen that opens the calendar is in the build yet, so a plain activity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePopupWindowTest {
	private AppCompatActivity activity;
	private View anchor;
	/**
	 * Filled by the listener in open() in call order. Months are written 1-based and unpadded, for
	 * example "month 2024-1" for January.
	 */
	private final List<String> reports = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		anchor = new View(activity);
		FrameLayout root = new FrameLayout(activity);
		// The anchor sits inside the content view, so it belongs to the activity's window when the
		// popup is shown against it.
		root.addView(anchor, 10, 10);
		activity.setContentView(root);
	}

	private DatePopupWindow open(int year, int month, int day) {
		// The month argument is 1-based: open(2024, 2, 10) shows February, and paging back from it
		// shows 2024-01.
		DatePopupWindow popup = new DatePopupWindow(activity, anchor, year, month, day);
		popup.setDateClickListener(new DatePopupWindow.DateClickListener() {
			@Override
			public void OnDateClick(int y, int m, int d) {
				reports.add("day " + y + "-" + m + "-" + d);
			}

			@Override
			public void onMonthChange(int y, int m) {
				reports.add("month " + y + "-" + m);
			}
		});
		popup.show();
		// Runs the posted main-thread work so the popup's cells are laid out and filled before a
		// test reads them.
		ShadowLooper.idleMainLooper();
		return popup;
	}

	/** The cell showing the given day, or null; cells are in six week rows of seven. */
	private TextView day(DatePopupWindow popup, int day) {
		ViewGroup weeks = popup.getContentView().findViewById(R.id.ll_days);
		// Walks the 42 cells row by row, so i / 7 is the week and i % 7 the column. For example, i
		// = 11 is week 1, column 4. It returns the first cell with matching text.
		for (int i = 0; i < 42; i++) {
			TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(i / 7)).getChildAt(i % 7);
			if (cell.getText().toString().equals(String.valueOf(day))) return cell;
		}
		return null;
	}

	private String month(DatePopupWindow popup) {
		return ((TextView) popup.getContentView().findViewById(R.id.tv_month)).getText().toString();
	}

	private static long time(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// The month is 1-based here, so Calendar gets month - 1. A time of 12:00 keeps the instant
		// well inside the day.
		c.set(year, month - 1, day, 12, 0);
		return c.getTimeInMillis();
	}

	private boolean marked(TextView tv) {
		return ((ColorDrawable) tv.getBackground()).getColor() == ContextCompat.getColor(activity, R.color.blue50);
	}

	@Test
	public void marksTheDaysWithDataAndReportsTheTappedDay() {
		DatePopupWindow popup = open(2024, 2, 10);
		// Keys are year and month with an unpadded month, for example "2024-2".
		Map<String, List<Long>> data = new HashMap<>();
		// A time outside the keyed month marks nothing in it.
		data.put("2024-2", Arrays.asList(time(2024, 2, 5), time(2024, 3, 6)));
		// January's list matters only once the calendar pages back to January.
		data.put("2024-1", Arrays.asList(time(2024, 1, 31)));
		popup.setData(data);

		assertTrue(marked(day(popup, 5)));
		assertFalse(marked(day(popup, 6)));
		// Paging back reports month 2024-1 and redraws the cells with January's marks.
		popup.getContentView().findViewById(R.id.tv_last_month).performClick();
		assertEquals("2024-01", month(popup));
		assertTrue(marked(day(popup, 31)));
		// Day 5 is in February's list, not January's, so it is unmarked here.
		assertFalse(marked(day(popup, 5)));

		popup.getContentView().findViewById(R.id.tv_next_month).performClick();
		// Going forward reports month 2024-2. Tapping the 5th then reports that day and closes the
		// popup.
		day(popup, 5).performClick();
		assertEquals(Arrays.asList("month 2024-1", "month 2024-2", "day 2024-2-5"), reports);
		assertFalse(popup.isShowing());
	}

	@Test
	public void pagesBackAcrossYearsButNotPastTheCurrentMonth() {
		DatePopupWindow popup = open(2024, 1, 15);
		popup.getContentView().findViewById(R.id.tv_last_month).performClick();
		// Paging back from January 2024 rolls the year over to December 2023.
		assertEquals("2023-12", month(popup));
		assertEquals(View.VISIBLE, day(popup, 31).getVisibility());

		// February 2024 has 29 days and starts on a Thursday, the fifth column.
		popup = open(2024, 2, 1);
		assertEquals(View.VISIBLE, day(popup, 29).getVisibility());
		// No cell carries 30, so day() returns null.
		assertNull(day(popup, 30));
		ViewGroup firstWeek = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.ll_days)).getChildAt(0);
		// The 1st, a Thursday, sits at index 4 of the first week, so each week row starts on
		// Sunday.
		assertSame(day(popup, 1), firstWeek.getChildAt(4));

		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		popup = open(year, month, now.get(Calendar.DAY_OF_MONTH));
		// Clears reports left by earlier pages in this test, so only the next arrow's effect is
		// checked.
		reports.clear();
		popup.getContentView().findViewById(R.id.tv_next_month).performClick();
		// %02d pads the month to match the header, for example 2024-01.
		assertEquals(String.format("%d-%02d", year, month), month(popup));
		assertTrue(reports.isEmpty());
		// At the current month the next arrow does nothing: the header stays the same, nothing is
		// reported and the popup stays open.
		assertTrue(popup.isShowing());
	}
}
