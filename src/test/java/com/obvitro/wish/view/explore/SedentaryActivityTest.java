/*
 * Sets a sedentary reminder through the screen's wheel dialogs with a simulated watch connected.
 * It then checks the one save in three places: the command sent to the watch, the local database
 * row, and the fake account's upload.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGSedentary;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.view.explore.reminder.SedentaryActivity;
import com.umg.library.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SedentaryActivityTest extends ExploreTest {

    private static void pick(int row, SedentaryActivity screen, int... items) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two items mean an hour and a minute wheel; one item means the single duration wheel.
        int[] wheels = items.length == 2 ? new int[]{R.id.wv_sedentary_hour, R.id.wv_sedentary_min} : new int[]{R.id.wv_sedentary_long};
        for (int i = 0; i < items.length; i++) ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        dialog.findViewById(R.id.tv_suer).performClick();
    }

    @Test
    public void aWorkdayReminderGoesToTheServerTheWatchAndTheDatabase() throws Exception {
        connectWatch();
        SedentaryActivity screen = start(SedentaryActivity.class);
        // The end time is picked before the start time.
        pick(R.id.rl_sedentary_end, screen, 18, 30);
        pick(R.id.rl_sedentary_start, screen, 9, 0);
        pick(R.id.rl_sedentary_long, screen, 3);
        assertEquals("09:00", ((TextView) screen.findViewById(R.id.tv_starttime)).getText().toString());
        screen.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen at once, so the watch command and database row are checked
        // without waiting. Only the server upload, at the until below, arrives later.
        assertTrue(screen.isFinishing());

        // 540 is 9 × 60 for 09:00 and 1110 is 18 × 60 + 30 for 18:30, both in minutes. Duration
        // item 3 gives 60, which matches the uploaded interval. 127 has all seven low bits set.
        assertArrayEquals(new Object[]{1, 60, 540, 1110, 127}, SimulatedWatch.sent.get("setSedentaryRemindCommand"));
        UMGSedentary stored = DBHelper.getInstance().getDaoSession().getUMGSedentaryDao().loadAll().get(0);
        assertEquals("18:30", stored.getEndTime());
        until(() -> account.sedentary != null);
        JsonObject saved = account.sedentary;
        assertEquals(60, saved.get("interval").getAsInt());
        assertEquals(0, saved.get("isClose").getAsInt());
        assertEquals(18, saved.get("endTimeHour").getAsInt());
        assertEquals(30, saved.get("endTimeMin").getAsInt());
    }
}
