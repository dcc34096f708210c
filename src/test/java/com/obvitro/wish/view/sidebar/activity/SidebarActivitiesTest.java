/*
 * Robolectric tests for sidebar screens that talk to the simulated watch or the test server: find
 * watch, camera by watch, music app list, screen-on time and firmware notes. connectStoredWatch()
 * from WatchTest links the watch before a screen opens. SimulatedWatch.sent holds the arguments of
 * the latest call of each command name, and the assertions read them at index 0. Each test builds
 * its activity with setup(), drives it by clicks, and uses waitFor or idle for work that finishes
 * later.
 */
package com.obvitro.wish.view.sidebar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.WatchTest;
import com.umg.library.utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SidebarActivitiesTest extends WatchTest {

    @Test
    public void findWatchMakesTheConnectedWatchVibrate() {
        connectStoredWatch();
        FindWatchActivity activity = Robolectric.buildActivity(FindWatchActivity.class).setup().get();
        activity.findViewById(R.id.rtv_watchshake).performClick();

        // The watch receives findBand with 0 as its first argument.
        assertEquals(0, SimulatedWatch.sent.get("findBand")[0]);
        // While the watch shakes, the shake icon is shown and the button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_shake).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rtv_watchshake).getVisibility());
    }

    @Test
    public void theWatchsShutterTakesAPictureThatTheThumbnailShows() {
        // The camera permission is granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        connectStoredWatch();
        ActivityController<FindPhotoActivity> controller = Robolectric.buildActivity(FindPhotoActivity.class).setup();
        // Opening the screen switches the watch's camera function on.
        assertEquals(true, SimulatedWatch.sent.get("openTakePhotoFunc")[0]);

        // Simulates the press from the watch. idle() then runs the queued main-thread work so the
        // picture is saved before the folder is read.
        SimulatedWatch.press(122, null);
        idle();
        File[] photos = FileUtils.getStorageDir("wishwatch").listFiles();
        // One press gives exactly one stored picture.
        assertEquals(1, photos.length);
        View thumbnail = controller.get().findViewById(R.id.iv_picture);
        assertTrue(thumbnail.isEnabled());
        assertTrue(((ImageView) thumbnail).getDrawable() instanceof BitmapDrawable);

        controller.pause().stop().destroy();
        // Destroying the screen switches the watch's camera function back off.
        assertEquals(false, SimulatedWatch.sent.get("openTakePhotoFunc")[0]);
        // Opened again, the thumbnail offers the stored picture.
        controller = Robolectric.buildActivity(FindPhotoActivity.class).setup();
        assertTrue(controller.get().findViewById(R.id.iv_picture).isEnabled());
        controller.pause().stop().destroy();
    }

    @Test
    public void theMusicAppsNeedNotificationAccessAndATapOpensOne() {
        FindMusicActivity activity = Robolectric.buildActivity(FindMusicActivity.class).setup().get();
        // With notification access not yet granted, opening the screen asks for it in a dialog.
        // The dialog's positive button opens the system's listener settings.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // The system offers the app's notification listener and, once the user allows it, names it here.
        ResolveInfo listener = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0);
        // The manifest guards the app's listener with the bind permission, which the system
        // requires before it binds a notification listener.
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listener.serviceInfo.permission);
        // Writing the flattened listener component into enabled_notification_listeners records the
        // user's grant for the screen that is opened next.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(listener.serviceInfo.packageName, listener.serviceInfo.name).flattenToString());
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "org.example.player";
        player.activityInfo.name = "org.example.player.Main";
        player.nonLocalizedLabel = "Player";
        // Registers a fake player for MAIN with CATEGORY_APP_MUSIC, so it is the only music app
        // the package manager reports.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC), player);
        activity = Robolectric.buildActivity(FindMusicActivity.class).setup().get();
        RecyclerView apps = activity.findViewById(R.id.recycler_music);
        // The list fills only after setup, so the test polls until it has one row.
        waitFor(() -> apps.getChildCount() == 1);
        assertEquals("Player", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        apps.getChildAt(0).performClick();
        // Tapping the row launches that player's main activity.
        assertEquals(new ComponentName("org.example.player", "org.example.player.Main"), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void theScreenOnTimeComesFromTheServerAndAChosenRowGoesToServerSettingsAndWatch() {
        // The server holds the screen-on time under setting key 4 as text.
        account.settings.put(4, "15");
        connectStoredWatch();
        GammaActivity activity = Robolectric.buildActivity(GammaActivity.class).setup().get();
        // 15 is stored as choice 3, and the third row (index 2) becomes checked.
        waitFor(() -> SPCommonSettings.newInstance().getGammaTime() == 3);
        // The loaded value is also sent to the watch.
        assertEquals(15, SimulatedWatch.sent.get("setScreenOnTime")[0]);
        RecyclerView rows = activity.findViewById(R.id.recycler_gamma);
        waitFor(() -> ((RadioButton) rows.getChildAt(2).findViewById(R.id.rb_item)).isChecked());

        // Tapping the fourth row stores choice 4 and sends 20 to the server and the watch, which
        // is one row and 5 more than 15.
        rows.getChildAt(3).performClick();
        waitFor(() -> SPCommonSettings.newInstance().getGammaTime() == 4);
        assertEquals("20", account.settings.get(4));
        assertEquals(20, SimulatedWatch.sent.get("setScreenOnTime")[0]);
    }

    @Test
    public void firmwareNotesShowTheNewerFirmwaresTitleAndDescription() {
        // The test server offers firmware 2.0.0 with a title and a description.
        server.addFirmware("2.0.0", "Better sleep", "Sleep stages on the watch", 1, new byte[]{1});
        FirmwareInfoActivity activity = Robolectric.buildActivity(FirmwareInfoActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_now);
        // The notes are fetched after setup, so the test waits until the title has text.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Better sleep", title.getText().toString());
        assertEquals("Sleep stages on the watch", ((TextView) activity.findViewById(R.id.tv_now_detail)).getText().toString());
    }
}
