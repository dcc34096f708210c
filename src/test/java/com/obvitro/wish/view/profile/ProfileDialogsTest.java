/*
 * Shows the two upgrade dialogs on a bare AppCompatActivity host and checks their texts and
 * buttons. The app-upgrade dialog takes a version and a "|"-separated notes string and lists each
 * note as a row. Its button starts a market view intent for the app's package, and with no store
 * able to answer it the dialog stays up. The firmware dialog is filled through setTitle from an
 * NTFirmware parsed by Gson and hands the firmware and current version to its listener.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvitro.wish.R;
import com.obvitro.wish.retrofit.netBean.NTFirmware;
import com.obvitro.wish.widgets.dialog.FirmwareCheckDialog;
import com.obvitro.wish.widgets.dialog.UpgradeVersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileDialogsTest extends ProfileTest {

    @Test
    public void theUpgradeDialogsShowTheReleaseAndLeadToTheUpdate() {
        // A plain host activity is enough, as both dialogs are built directly on it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "Faster sync|New faces" splits at "|" into two note rows, the second being "New faces".
        UpgradeVersionDialog app = new UpgradeVersionDialog(host, "2.1.0", "Faster sync|New faces");
        app.show();
        assertTrue(((TextView) app.findViewById(R.id.tv_title)).getText().toString().contains("2.1.0"));
        RecyclerView notes = app.findViewById(R.id.recyclerView);
        await(() -> notes.getChildCount() == 2);
        assertEquals("New faces", ((TextView) notes.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        app.findViewById(R.id.btn_upgrade).performClick();
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvitro.wish", store.getDataString());

        // Gson reads the unquoted keys and single-quoted values leniently; with upgradeMethod 2
        // the skip button shows, with 1 it is gone.
        NTFirmware optional = new Gson().fromJson("{firmwareVersion:'1.2.0',firmwareDescription:'Better sleep',upgradeMethod:2}", NTFirmware.class);
        FirmwareCheckDialog firmware = new FirmwareCheckDialog(host);
        // The listener's arguments go into an array, because a lambda can write to a local only
        // through such a holder.
        Object[] chosen = new Object[2];
        firmware.setFirmwareCheckListener((ntFirmware, version) -> {
            chosen[0] = ntFirmware;
            chosen[1] = version;
        });
        firmware.setTitle(optional, "1.0.0");
        firmware.show();
        assertEquals("1.2.0", ((TextView) firmware.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Better sleep", ((TextView) firmware.findViewById(R.id.tv_connext)).getText().toString());
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.tv_skip).getVisibility());
        firmware.findViewById(R.id.rtv_update).performClick();
        // The same NTFirmware instance and the current version given to setTitle reach the
        // listener when update is tapped.
        assertSame(optional, chosen[0]);
        assertEquals("1.0.0", chosen[1]);

        // A second setTitle on the shown dialog updates it in place.
        firmware.setTitle(new Gson().fromJson("{firmwareVersion:'1.3.0',upgradeMethod:1}", NTFirmware.class), "1.2.0");
        assertEquals(View.GONE, firmware.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void upgradeWithNoStoreAppKeepsTheDialog() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // checkActivities(true) makes starting an intent that no activity resolves throw, as with
        // no store app installed; the dialog must then stay shown.
        shadowOf(host.getApplication()).checkActivities(true);
        UpgradeVersionDialog app = new UpgradeVersionDialog(host, "2.1.0", "Faster sync");
        app.show();
        app.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(app.isShowing());
    }
}
