/*
 * Checks the version screens against a server that publishes an app version and firmware, with a
 * connected watch that reports 1.0.0. The version page shows app, firmware, UI and language
 * versions with their "new" marks, and the detail page leads to the app download. The firmware
 * screen downloads the image, sends it to the watch and reports the new version to the account; on
 * return the firmware mark is gone. With no firmware published, the screen shows up to date with
 * start disabled.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.profile.activity.DetailVersionActivity;
import com.obvitro.wish.view.profile.activity.FirmwareUpdateActivity;
import com.obvitro.wish.view.profile.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class VersionsTest extends ProfileTest {

    /**
     * Reads the text of a TextView by id on any screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theAppAndWatchVersionsShowWithTheirUpdatesAndTheDetailLeadsToTheNewApp() throws Exception {
        // The published 2.3.0 is above the running 2.2.2, so the app gets its "new" mark.
        server.setAppVersion("2.3.0", "https://example.com/wish-2.3.0.apk", "");
        server.addFirmware("1.1.0", "Faster sync", "Sync in half the time", 2, new byte[]{1, 2, 3});
        // The stored UI status shows as "v12_30" and leaves the UI mark hidden, while no language
        // status is stored and the language mark shows.
        SPCommonSettings.newInstance().setUIUpdateStatus("ui_update_status_v12_30");
        connectWatch();
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("2.2.2", text(versions, R.id.tv_wish_version));
        // The firmware version comes from the watch and the marks from the server, so each is
        // awaited rather than read at once.
        await(() -> "1.0.0".equals(text(versions, R.id.tv_firmware_version)));
        await(() -> versions.findViewById(R.id.iv_firmware_version_new).getVisibility() == View.VISIBLE);
        await(() -> versions.findViewById(R.id.iv_wish_version_new).getVisibility() == View.VISIBLE);
        assertEquals("v12_30", text(versions, R.id.tv_ui_version));
        assertEquals(View.GONE, versions.findViewById(R.id.iv_ui_version_new).getVisibility());
        assertEquals(View.VISIBLE, versions.findViewById(R.id.iv_language_version_new).getVisibility());

        versions.findViewById(R.id.tv_wish).performClick();
        DetailVersionActivity detail = next(versions);
        assertEquals("Version 2.2.2", text(detail, R.id.tv_version));
        assertEquals("2.3.0", text(detail, R.id.tv_device));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_new).getVisibility());
        // Opening the detail page asks the watch for its battery.
        assertTrue(SimulatedWatch.sent.containsKey("findBattery"));
        // Tapping the version title opens the server's download URL in an ACTION_VIEW intent.
        detail.findViewById(R.id.tv_title_version).performClick();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/wish-2.3.0.apk", download.getDataString());
    }

    @Test
    public void theNewFirmwareIsDownloadedSentToTheWatchAndReported() throws Exception {
        // A four-byte image is enough, since the watch must receive exactly these bytes in a file
        // named after the version.
        byte[] image = {9, 8, 7, 6};
        server.addFirmware("1.1.0", "Faster sync", "Sync in half the time", 2, image);
        connectWatch();
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class).setup().get();
        versions.findViewById(R.id.tv_firmware).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(versions).getNextStartedActivityForResult();
        FirmwareUpdateActivity update = Robolectric.buildActivity(FirmwareUpdateActivity.class, opened.intent).setup().get();
        await(() -> "1.1.0".equals(text(update, R.id.tv_device)));
        // The start button is enabled once 1.1.0 shows.
        assertTrue(update.findViewById(R.id.rtv_start).isEnabled());

        update.findViewById(R.id.rtv_start).performClick();
        await(() -> update.findViewById(R.id.iv_upfinish).getVisibility() == View.VISIBLE);
        assertEquals("100", text(update, R.id.tv_percent));
        assertEquals("Update succeeded", text(update, R.id.tv_msg));
        assertArrayEquals(image, SimulatedWatch.files.get("wish_1.1.0.bin"));
        // The file handed to startFirmWareUpgrade no longer exists after the transfer, so the
        // screen removes its download.
        assertFalse(new File(((File) SimulatedWatch.sent.get("startFirmWareUpgrade")[0]).getPath()).exists());
        await(() -> "1.1.0".equals(account.firmwareVersion));

        // Back ends the screen with a result code, which is fed back to the version page by hand;
        // the firmware mark then hides.
        update.onBackPressed();
        shadowOf(versions).receiveResult(opened.intent, shadowOf(update).getResultCode(), null);
        await(() -> versions.findViewById(R.id.iv_firmware_version_new).getVisibility() == View.GONE);
    }

    @Test
    public void withNoFirmwarePublishedTheWatchShowsUpToDate() throws Exception {
        connectWatch();
        VersionActivity versions = Robolectric.buildActivity(VersionActivity.class).setup().get();
        await(() -> "1.0.0".equals(text(versions, R.id.tv_firmware_version)));
        versions.findViewById(R.id.tv_firmware).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(versions).getNextStartedActivityForResult();
        FirmwareUpdateActivity update = Robolectric.buildActivity(FirmwareUpdateActivity.class, opened.intent).setup().get();
        // The expected text is read from the app's resources, so it matches whatever language the
        // test runs in.
        String upToDate = update.getString(R.string.version_uptodate);
        await(() -> upToDate.equals(text(update, R.id.tv_msg)));
        assertEquals(upToDate, text(update, R.id.tv_msg));
        // With nothing to install, start stays disabled and the version page shows no firmware
        // mark.
        assertFalse(update.findViewById(R.id.rtv_start).isEnabled());
        assertEquals(View.GONE, versions.findViewById(R.id.iv_firmware_version_new).getVisibility());
    }
}
