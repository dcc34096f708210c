/*
 * Checks the unit screen. A weight unit stored on the account is ticked and saved locally on load,
 * and tapping a temperature unit ticks it, unticks the other and saves it on the account and
 * locally. The icon helper reads which drawable resource a row's right-hand drawable, index 2 of
 * getCompoundDrawables, was made from.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.profile.activity.PersonUnitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnitsTest extends ProfileTest {

    private static int icon(PersonUnitActivity screen, int row) {
        return shadowOf(((TextView) screen.findViewById(row)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void aTappedUnitIsSavedOnTheServerAndInTheSettingsAndTicked() {
        account.settings.put(2, "1");
        PersonUnitActivity units = Robolectric.buildActivity(PersonUnitActivity.class).setup().get();
        await(() -> icon(units, R.id.tv_weightlb) == R.drawable.ic_radio_selected);
        assertEquals(1, SPCommonSettings.newInstance().getWeightunits());

        units.findViewById(R.id.tv_tempf).performClick();
        await(() -> icon(units, R.id.tv_tempf) == R.drawable.ic_radio_selected);
        assertEquals(R.drawable.ic_radio_select, icon(units, R.id.tv_tempc));
        assertEquals("1", account.settings.get(1));
        assertEquals(1, SPCommonSettings.newInstance().getTempunits());
    }
}
