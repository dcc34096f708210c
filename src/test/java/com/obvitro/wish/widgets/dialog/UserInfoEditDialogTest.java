/*
 * Robolectric tests that show UserInfoEditDialog with a type code and a starting value, confirm
 * with tv_suer, and compare the listener's "type:value" report. The same dialog object is shown
 * again for other types within a test, so these tests also check that each show sets up that
 * type's own views. Weight unit is set through SPCommonSettings before the dialog is created.
 */
package com.obvitro.wish.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile editor's unit conversions and value ranges: what show() puts on the wheels comes
 * back on confirm in the unit that is stored. No screen that opens it is in the build yet, so a
 * plain activity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditDialogTest {
	private AppCompatActivity activity;
	private final List<String> reports = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
	}

	private UserInfoEditDialog dialog() {
		UserInfoEditDialog dialog = new UserInfoEditDialog(activity);
		// Records each confirmed edit as the type code, a colon, and the reported value.
		dialog.setUserInfoEditListener((type, object) -> reports.add(type + ":" + object));
		return dialog;
	}

	private String confirm(UserInfoEditDialog dialog) {
		dialog.findViewById(R.id.tv_suer).performClick();
		// Takes the newest report, so each confirm must add exactly one; on an empty list remove
		// throws.
		return reports.remove(reports.size() - 1);
	}

	@Test
	public void weightInPoundsIsEditedInPoundsAndReportedInKilograms() {
		// Weight unit 1 is the pounds setting this test relies on.
		SPCommonSettings.newInstance().setWeightunits(1);
		UserInfoEditDialog dialog = dialog();
		dialog.show(6, "60.0");
		// Splitting on the colon works only because a weight value has no colon. Time values such
		// as 08:25 would split into more parts.
		String[] report = confirm(dialog).split(":");
		assertEquals("6", report[0]);
		// 60 kg is shown as 132.3 lb, which is 60.01 kg.
		assertEquals(60.0, Double.parseDouble(report[1]), 0.02);
	}

	@Test
	public void heightInFeetComesBackInCentimetres() {
		UserInfoEditDialog dialog = dialog();
		// 170 cm is 5.6 ft, which is 170.7 cm, reported truncated.
		dialog.show(51, "170");
		// The 170.7 cm that the 5.6 ft wheels give back is reported truncated as 170.
		assertEquals("51:170", confirm(dialog));
	}

	@Test
	public void wheelsKeepValuesInTheirRanges() {
		UserInfoEditDialog dialog = dialog();
		dialog.show(5, "350");
		// 350 is above the wheel's range and comes back as the top value, 300.
		assertEquals("5:300", confirm(dialog));
		dialog.show(8, "60");
		assertEquals("8:60", confirm(dialog));
		// For type 9 the last argument is the value that comes back, 6.
		dialog.show(9, "Bottles", 6);
		assertEquals("9:6", confirm(dialog));
		dialog.show(11, "90");
		assertEquals("11:90", confirm(dialog));
		dialog.show(12, "08:25", 0);
		assertEquals("12:08:25", confirm(dialog));
		dialog.show(4, "1990-02-31");
		// 1990 is not a leap year, so the impossible day 31 is held at February 28.
		assertEquals("4:1990-02-28", confirm(dialog));
	}

	@Test
	public void unchangedValuesComeBackUnchanged() {
		SPCommonSettings.newInstance().setWeightunits(0);
		UserInfoEditDialog dialog = dialog();
		dialog.show(6, "70.7");
		// In kilograms a weight with one decimal comes back exactly as given.
		assertEquals("6:70.7", confirm(dialog));
		dialog.show(3, "1");
		assertEquals("3:1", confirm(dialog));
	}

	@Test
	public void laterShowsGetTheirWholeEditor() {
		UserInfoEditDialog dialog = dialog();
		dialog.show(41, "2020-05-01");
		confirm(dialog);
		dialog.show(4, "1990-02-03");
		// After a type 41 edit, showing type 4 must bring the day wheel back.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.day).getVisibility());
		// Cancel closes the dialog without a report, so reports is left as it was.
		dialog.findViewById(R.id.tv_cancel).performClick();
		dialog.show(10, "06:00", 11);
		dialog.findViewById(R.id.btn_save).performClick();
		dialog.show(7, "08:00", 0);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_title).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_settings).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.ll_savedata).getVisibility());
		// A confirmed type 7 time comes back as "7:08:00", checked after the views that type 7
		// must show or hide.
		assertEquals("7:08:00", confirm(dialog));
	}
}
