/*
 * Robolectric tests for the smart-reminder screen inside the main activity. One test checks that
 * each row starts the right screen, and with it the right "type" extra. The other checks that the
 * call and SMS switches show the fake server's alert flags and send a tap back. Server state lives
 * in the shared account's alerts map, and the tests wait on background replies with until(...).
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.explore.activity.ReminderActivity;
import com.obvitro.wish.view.explore.reminder.AlarmManageActivity;
import com.obvitro.wish.view.explore.reminder.RemindersAppActivity;
import com.obvitro.wish.view.explore.reminder.SedentaryActivity;
import com.umg.library.widgets.PSwitchButton;

import org.junit.Test;

public class SmartReminderFragmentTest extends ExploreTest {

    /**
     * Clicks the row, then takes the next started intent from the shadow. It returns the target
     * class name, plus ":" and the "type" extra when there is one, e.g.
     * "...ReminderActivity:water". getNextStartedActivity consumes the intent, so each call sees
     * only the launch its own click caused.
     */
    private String opened(MainActivity main, int row) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName() + (next.hasExtra("type") ? ":" + next.getStringExtra("type") : "");
    }

    @Test
    public void eachRowOpensItsReminderScreen() {
        MainActivity main = main(R.id.fragment_smart_reminder);
        // The three ReminderActivity rows share one class and differ only in their "type" extra,
        // so the extra is part of what is compared.
        assertEquals(ReminderActivity.class.getName() + ":medicine", opened(main, R.id.tv_medical_reminder));
        assertEquals(ReminderActivity.class.getName() + ":water", opened(main, R.id.tv_water_reminder));
        assertEquals(ReminderActivity.class.getName() + ":sport", opened(main, R.id.tv_sports_reminder));
        // These rows send no "type" extra, so only the class name is compared.
        assertEquals(SedentaryActivity.class.getName(), opened(main, R.id.tv_sedentar));
        assertEquals(AlarmManageActivity.class.getName(), opened(main, R.id.tv_alarm));
        assertEquals(RemindersAppActivity.class.getName(), opened(main, R.id.tv_app_reminder));
    }

    @Test
    public void theCallAndSmsSwitchesShowTheServersStateAndSaveAChange() throws Exception {
        // The cached SMS flag is set to true before launch and the server holds sms=1. The later
        // wait for a false cache therefore proves the value came from the fetch and not from the
        // old cache.
        account.alerts.put("phone", 0);
        account.alerts.put("sms", 1);
        SPCommonSettings.newInstance().setReminderSms(true);
        MainActivity main = main(R.id.fragment_smart_reminder);
        PSwitchButton call = main.findViewById(R.id.psb_call);
        PSwitchButton sms = main.findViewById(R.id.psb_sms);
        // Both fetches have answered: the call one caches true, the sms one false.
        until(() -> SPCommonSettings.newInstance().getReminderCall() && !SPCommonSettings.newInstance().getReminderSms());
        assertTrue(call.isChecked());
        assertFalse(sms.isChecked());

        // Turning SMS on must first reach the server (sms becomes 0) and then update the cache.
        // The two waits check these in that order.
        sms.performClick();
        until(() -> account.alerts.get("sms") == 0);
        until(() -> SPCommonSettings.newInstance().getReminderSms());
        // The phone flag is unchanged, so saving one switch does not rewrite the other alert.
        assertEquals(0, (int) account.alerts.get("phone"));
    }
}
