/*
 * Checks the settings screen: each row opens its screen, and the temperature unit picked on the
 * unit screen reaches the watch once the result comes back. A language picked from the dialog
 * relaunches the screen in that language and sends the pack to the watch. The pick helper plays
 * the relaunch by hand: it builds the started intent's activity and hooks the progress text before
 * the screen starts. It then collects each progress value until "100%" shows and the dialog
 * closes.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.profile.activity.AccountSecurityActivity;
import com.obvitro.wish.view.profile.activity.PersonUnitActivity;
import com.obvitro.wish.view.profile.activity.SOSEmergencyCallActivity;
import com.obvitro.wish.view.profile.activity.SettingsActivity;
import com.obvitro.wish.view.profile.activity.SettingsNotificationsActivity;
import com.obvitro.wish.view.profile.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SettingsTest extends ProfileTest {

    @Test
    public void theRowsOpenTheirScreensAndTheTemperatureUnitGoesToTheWatch() throws Exception {
        connectWatch();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Argument 1 of setWeatherType is 1 at start and 0 once the unit screen has stored
        // tempunits as 1, so the watch value and the local setting use different numbers here.
        assertEquals(1, SimulatedWatch.sent.get("setWeatherType")[1]);
        // Rows and screens are paired by index; each started intent is taken off the queue before
        // the next click, so each check sees only its own row's start.
        int[] rows = {R.id.tv_account_security, R.id.tv_emergency_settings, R.id.tv_about, R.id.tv_notification};
        Class<?>[] screens = {AccountSecurityActivity.class, SOSEmergencyCallActivity.class, VersionActivity.class,
                SettingsNotificationsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        settings.findViewById(R.id.tv_unit).performClick();
        // The unit screen is started for a result and built here from the captured intent.
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        PersonUnitActivity units = Robolectric.buildActivity(PersonUnitActivity.class, opened.intent).setup().get();
        units.findViewById(R.id.tv_tempf).performClick();
        await(() -> SPCommonSettings.newInstance().getTempunits() == 1);
        units.findViewById(R.id.rtv_back).performClick();
        // Even a RESULT_CANCELED return makes the settings screen send the changed unit to the
        // watch.
        shadowOf(settings).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, SimulatedWatch.sent.get("setWeatherType")[1]);
    }

    /** Picks a row of the language dialog; the screen relaunches itself in that language. */
    private static SettingsActivity pick(SettingsActivity settings, int row, List<String> progress) throws Exception {
        settings.findViewById(R.id.tv_language).performClick();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The language dialog must list exactly three rows before one is clicked.
        await(() -> languages.getChildCount() == 3);
        languages.getChildAt(row).performClick();
        // The click finishes the old screen and starts a new one, which is built from that started
        // intent.
        assertTrue(settings.isFinishing());
        // Only create() runs here, so the listener is on the progress text before start and resume
        // run and no later value is missed.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).create();
        SettingsActivity relaunched = controller.get();
        ((TextView) relaunched.getProgressDialog().findViewById(R.id.tv_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change is recorded, so the caller can check all values shown, not just
            // the last.
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        controller.start().resume().visible();
        // Waiting for both "100%" and a closed dialog means the returned screen has finished
        // sending.
        await(() -> progress.contains("100%") && !relaunched.getProgressDialog().isShowing());
        return relaunched;
    }

    @Test
    public void aPickedLanguageSwitchesTheTextsAndGoesToTheWatchWithItsProgress() throws Exception {
        connectWatch();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Language setting", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());

        List<String> progress = new ArrayList<>();
        settings = pick(settings, 1, progress);
        // Row 1 is stored as 3 in the language setting, and row 2 further down as 4.
        assertEquals(3, SPCommonSettings.newInstance().getLanguages());
        assertEquals("Pengaturan bahasa", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("id", SimulatedWatch.sent.get("startTransLanguage")[1]);
        assertTrue(new String(SimulatedWatch.files.get("language.bin"), StandardCharsets.UTF_8).contains("Indonesian"));
        // The list is printed as the failure message so the values shown can be seen; no progress
        // may read Integer.MAX_VALUE as a percentage.
        assertFalse(progress.toString(), progress.contains("2147483647%"));

        settings = pick(settings, 2, progress);
        assertEquals(4, SPCommonSettings.newInstance().getLanguages());
        assertEquals("ဘာသာစကား ဆက်တင်", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("mm", SimulatedWatch.sent.get("startTransLanguage")[1]);
    }
}
