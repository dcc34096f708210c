/*
 * Checks the app-reminder screen against the fake account. Two per-app entries are seeded and the
 * list's switches are read once the server reply has been applied. Tapping an unchecked switch
 * must then change the account's entry for key 10 from 1 to 0.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.explore.reminder.RemindersAppActivity;
import com.umg.library.widgets.PSwitchButton;

import org.junit.Test;

public class RemindersAppActivityTest extends ExploreTest {

    @Test
    public void theServersSwitchesAreShownAndOneAppIsTurnedOn() throws Exception {
        account.appReminders.put(9, 0);
        account.appReminders.put(10, 1);
        RemindersAppActivity screen = start(RemindersAppActivity.class);
        // The WhatsApp setting turning true marks that the loaded reminders have been applied, so
        // reading switches before this would race the load.
        until(() -> SPCommonSettings.newInstance().getWhatsapp());
        layout(screen);
        RecyclerView apps = screen.findViewById(R.id.recycler_app);
        // The adapter lists nine apps even though only two entries were seeded.
        assertEquals(9, apps.getAdapter().getItemCount());
        assertTrue(((PSwitchButton) apps.getChildAt(2).findViewById(R.id.psb_app)).isChecked());
        PSwitchButton facebook = apps.getChildAt(3).findViewById(R.id.psb_app);
        assertFalse(facebook.isChecked());

        facebook.performClick();
        until(() -> SPCommonSettings.newInstance().getFacebook());
        assertEquals(0, (int) account.appReminders.get(10));
    }
}
