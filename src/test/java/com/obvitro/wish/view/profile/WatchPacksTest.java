/*
 * Sends the language pack and the UI pack to the watch from their update screens. It checks the
 * pack files, the stored update status, and that each screen ends at 100 with its progress dialog
 * closed. The languages list ticks the language held in the local language setting. Picking a row
 * saves it, sends that language's pack and finishes the screen, and a new list then ticks the new
 * row.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.profile.activity.LanguageUpdateActivity;
import com.obvitro.wish.view.profile.activity.LanguagesActivity;
import com.obvitro.wish.view.profile.activity.UIUpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

public class WatchPacksTest extends ProfileTest {

    @Test
    public void theLanguagePackOfTheAppLanguageAndTheUiPackGoToTheWatchOnce() {
        connectWatch();
        // Language setting 3 picks the Indonesian pack, sent under "id".
        SPCommonSettings.newInstance().setLanguages(3);
        LanguageUpdateActivity language = Robolectric.buildActivity(LanguageUpdateActivity.class).setup().get();
        language.findViewById(R.id.rtv_start).performClick();
        // The stored status marks the end of the transfer; after it the percent reads 100 and
        // start is disabled, so the pack goes out once.
        await(() -> "language_update_status_v12_30".equals(SPCommonSettings.newInstance().getLanguageUpdateStatus()));
        assertEquals("id", SimulatedWatch.sent.get("startTransLanguage")[1]);
        assertTrue(new String(SimulatedWatch.files.get("language.bin"), StandardCharsets.UTF_8).contains("Indonesian"));
        assertEquals("100", ((TextView) language.findViewById(R.id.tv_percent)).getText().toString());
        assertTrue(!language.findViewById(R.id.rtv_start).isEnabled());
        // The latest dialog, shown during the transfer, must be closed by the end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        UIUpdateActivity ui = Robolectric.buildActivity(UIUpdateActivity.class).setup().get();
        ui.findViewById(R.id.rtv_start).performClick();
        await(() -> "ui_update_status_v12_30".equals(SPCommonSettings.newInstance().getUIUpdateStatus()));
        assertTrue(SimulatedWatch.files.containsKey("ui.bin"));
        assertEquals(View.VISIBLE, ui.findViewById(R.id.iv_upfinish).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTickFollowsTheStoredWatchLanguageAndAPickedOneIsSent() {
        connectWatch();
        LanguagesActivity languages = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        RecyclerView list = languages.findViewById(R.id.recycler_language);
        // Before any pick the first row carries the tick and the third does not.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.iv_select).getVisibility());

        list.getChildAt(2).performClick();
        // The setting is saved at click time, before the screen finishes.
        assertEquals(4, SPCommonSettings.newInstance().getLanguages());
        await(languages::isFinishing);
        assertEquals("mm", SimulatedWatch.sent.get("startTransLanguage")[1]);
        assertTrue(new String(SimulatedWatch.files.get("language.bin"), StandardCharsets.UTF_8).contains("Myanmar"));

        // A fresh list reads the saved setting, so the tick moves from the first row to the third.
        RecyclerView again = Robolectric.buildActivity(LanguagesActivity.class).setup().get().findViewById(R.id.recycler_language);
        assertEquals(View.INVISIBLE, again.getChildAt(0).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, again.getChildAt(2).findViewById(R.id.iv_select).getVisibility());
    }
}
