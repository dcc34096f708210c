/*
 * Robolectric test for the blood-pressure setting screen, run with a connected simulated watch.
 * The fake server's settings map holds the limits: key 6 is diastolic and key 7 is systolic, both
 * as strings. The test checks that the screen shows both limits, that a wheel pick changes
 * systolic, and that saving writes the local settings, the watch's user profile and the server.
 */
package com.obvitro.wish.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.WatchTest;
import com.umg.library.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BloodPressureSettingActivityTest extends WatchTest {

    @Test
    public void theServersValuesShowAndAnEditIsSavedToSettingsServerAndWatch() {
        // The user row the signed-in app stores: a woman (sex 1), 165 cm, 55 kg.
        DBHelper.getInstance().getDaoSession().getUMGUserDao().insert(new UMGUser(1L, "", "Ann", 1, "1990-01-01", 165, 55f, 8000, ""));
        account.settings.put(6, "85");
        account.settings.put(7, "135");
        // The watch is connected before the screen opens so that saving can send the profile to
        // it.
        connectStoredWatch();
        BloodPressureSettingActivity activity = Robolectric.buildActivity(BloodPressureSettingActivity.class).setup().get();
        TextView diastolic = activity.findViewById(R.id.tv_diastolic), systolic = activity.findViewById(R.id.tv_systolic);
        // Each value comes in its own reply.
        waitFor(() -> systolic.getText().toString().equals("135mmHg") && diastolic.getText().toString().equals("85mmHg"));
        assertEquals("85mmHg", diastolic.getText().toString());

        systolic.performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wv_bp)).setCurrentItem(140);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_suer).performClick();
        assertEquals("140mmHg", systolic.getText().toString());
        activity.findViewById(R.id.tv_save).performClick();

        // Saving closes the screen at once, while the server update is checked later with a wait.
        assertTrue(activity.isFinishing());
        assertEquals(85, SPCommonSettings.newInstance().getDiastolic());
        assertEquals(140, SPCommonSettings.newInstance().getSystolic());
        Object[] profile = SimulatedWatch.sent.get("setTimeUnitAndUserProfile");
        assertEquals(0, profile[2]);
        // In the profile sent to the watch, positions 5, 6 and 7 carry the stored 165 cm height
        // and the new systolic and diastolic values.
        assertEquals(165, profile[5]);
        assertEquals(140, profile[6]);
        assertEquals(85, profile[7]);
        // The server write is asynchronous and finishes after finish(), hence the wait. Diastolic
        // is sent back unchanged as "85".
        waitFor(() -> "140".equals(account.settings.get(7)));
        assertEquals("140", account.settings.get(7));
        assertEquals("85", account.settings.get(6));
    }
}
