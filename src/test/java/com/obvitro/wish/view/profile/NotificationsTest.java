/*
 * Walks the health-status schedule screen, reached from the notification settings, through adding,
 * editing, switching off and deleting a schedule. After each step it checks both the list row and
 * the account's stored schedules and active flag. The row and save helpers read a row's time text
 * and drive the latest dialog's hour wheel and one of its buttons.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.umg.library.widgets.PSwitchButton;
import com.umg.library.widgets.pickerview.WheelView;
import com.obvitro.wish.R;
import com.obvitro.wish.view.profile.activity.HealthStatusActivity;
import com.obvitro.wish.view.profile.activity.SettingsNotificationsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NotificationsTest extends ProfileTest {

    /**
     * Reads the shown time of the i-th laid-out child, so that child must already exist.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString();
    }

    /**
     * Works on the latest dialog, so a row or add click must have opened the editor just before;
     * only the hour wheel is set, and hour 7 comes out as "07:00".
     */
    private static void save(int hour, int button) {
        Dialog editor = ShadowDialog.getLatestDialog();
        ((WheelView) editor.findViewById(R.id.wv_sedentary_hour)).setCurrentItem(hour);
        editor.findViewById(button).performClick();
    }

    @Test
    public void healthStatusSchedulesAreAddedEditedSwitchedOffAndDeleted() throws Exception {
        startApp();
        SettingsNotificationsActivity notifications = Robolectric.buildActivity(SettingsNotificationsActivity.class).setup().get();
        notifications.findViewById(R.id.tv_health_status).performClick();
        HealthStatusActivity status = next(notifications);
        RecyclerView list = status.findViewById(R.id.recyclerView);
        PSwitchButton active = status.findViewById(R.id.psb_active);
        // The schedules load behind a progress dialog, which is awaited closed before the first
        // add.
        await(() -> !status.getProgressDialog().isShowing());

        status.findViewById(R.id.btn_add).performClick();
        save(7, R.id.btn_save);
        await(() -> list.getChildCount() == 1);
        assertEquals("07:00", row(list, 0));
        assertEquals("07:00", account.healthSchedules.get(0).get("time_schedule").getAsString());
        // Adding the first schedule leaves the master switch on.
        assertTrue(active.isChecked());

        list.getChildAt(0).performClick();
        save(8, R.id.btn_save);
        await(() -> "08:00".equals(row(list, 0)));
        assertEquals("08:00", account.healthSchedules.get(0).get("time_schedule").getAsString());

        // The switch-off is awaited on the account first, then on the progress dialog, before the
        // switch state is checked.
        active.performClick();
        await(() -> !account.healthSchedulesActive);
        await(() -> !status.getProgressDialog().isShowing());
        assertFalse(active.isChecked());

        list.getChildAt(0).performClick();
        // The hour passed is the current one, 8, so only the button differs from the edit above.
        save(8, R.id.btn_delete);
        await(() -> list.getChildCount() == 0);
        assertTrue(account.healthSchedules.isEmpty());
    }
}
