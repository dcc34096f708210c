/*
 * Drives the watch settings screen and the watch-face screens through Robolectric, with the
 * account and server from ProfileTest and the simulated watch. Each step checks what a tap stores
 * on the account, what it stores in local settings and what reaches the watch. The screen-on-time
 * tests pick rows of a dialog list and read back the label, the account entry and the last
 * setScreenOnTime call. The face tests build a theme of ten copies of one bundled picture and
 * follow the theme list into its more page and back, passing the result intent by hand. They then
 * pick faces and own pictures and check the files the watch receives, waiting through await
 * because replies arrive off the main thread.
 */
package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.view.profile.activity.DeviceOptionsActivity;
import com.obvitro.wish.view.profile.activity.DialplateActivity;
import com.obvitro.wish.view.profile.activity.MoreDialplateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each test calls connectWatch and startApp only as its screen needs them, before building that
 * screen, since startApp stores the user row the screens read.
 */
public class DeviceAndFacesTest extends ProfileTest {
    /** A 240 × 240 picture as the watch's faces are; its RGB565 file has a 8-byte head. */
    private static final String PICTURE = "src/main/assets/licon_dialplate_de.jpg";
    /**
     * Expected size of a face file on the watch is 8 head bytes plus two bytes per pixel: 8 + 240
     * × 240 × 2 = 8 + 115200 = 115208 bytes.
     */
    private static final int FACE_FILE = 8 + 240 * 240 * 2;

    /** Picks a row (0: 5 s .. 3: 20 s) of the screen-on time dialog. */
    private static void pickScreenOnTime(DeviceOptionsActivity options, int row) {
        // The dialog fills its list asynchronously, so the rows are awaited before one is clicked;
        // await fails unless exactly four rows appear.
        options.findViewById(R.id.tv_screen_timeout).performClick();
        // The dialog is found as the latest one shown, so no other dialog may open between the
        // click and this lookup.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 4);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void theScreenOnTimeComesFromTheServerAndAPickedOneIsSavedAndSent() throws Exception {
        // Key 4 of the account's settings holds the time the server hands back; "15" must show as
        // "15 s" and also be pushed to the watch once the screen has it.
        account.settings.put(4, "15");
        connectWatch();
        DeviceOptionsActivity options = Robolectric.buildActivity(DeviceOptionsActivity.class).setup().get();
        TextView time = options.findViewById(R.id.tv_time_screen);
        await(() -> "15 s".contentEquals(time.getText()));
        // Index 0 of the recorded arguments of the last setScreenOnTime call is the seconds value
        // as an int.
        assertEquals(15, SimulatedWatch.sent.get("setScreenOnTime")[0]);

        // Row 3 is the 20 s entry, so the label, the account entry and the watch call all move to
        // 20.
        pickScreenOnTime(options, 3);
        await(() -> "20 s".contentEquals(time.getText()));
        assertEquals("20", account.settings.get(4));
        // The local setting keeps 4 for this pick rather than the seconds, so it and the account
        // entry hold different numbers.
        assertEquals(4, SPCommonSettings.newInstance().getGammaTime());
        assertEquals(20, SimulatedWatch.sent.get("setScreenOnTime")[0]);

        // Tapping the theme row only starts DialplateActivity; the test reads the started intent
        // without building that screen.
        options.findViewById(R.id.tv_theme).performClick();
        assertEquals(DialplateActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewAccountWithNoScreenOnTimeStoredOpensTheScreenAndSavesAPickedOne() {
        // Nothing is put under key 4 here, so the screen starts with no stored time and the pick
        // alone must create the entry.
        connectWatch();
        DeviceOptionsActivity options = Robolectric.buildActivity(DeviceOptionsActivity.class).setup().get();
        TextView time = options.findViewById(R.id.tv_time_screen);
        // Row 1 is the 10 s entry, read back as "10" on the account.
        pickScreenOnTime(options, 1);
        await(() -> "10 s".contentEquals(time.getText()));
        assertEquals("10", account.settings.get(4));
    }

    @Test
    public void aSystemFaceFromATheme_sMorePageIsSetAndSentToTheWatch() throws Exception {
        // The same bytes serve as all ten faces, so the faces differ only by name and order.
        byte[] picture = Files.readAllBytes(Paths.get(PICTURE));
        Map<String, byte[]> faces = new LinkedHashMap<>();
        // LinkedHashMap keeps "Face 1" to "Face 10" in insertion order when the theme is added.
        for (int i = 1; i <= 10; i++) faces.put("Face " + i, picture);
        String themeId = server.addTheme("Classic", faces);
        connectWatch();
        startApp();
        DialplateActivity dials = Robolectric.buildActivity(DialplateActivity.class).setup().get();
        // No face chosen yet: the bundled default goes to the watch.
        await(() -> SimulatedWatch.sent.containsKey("switchWatch"));
        // The default face arrives as localize_TimeBack23.resx with the full FACE_FILE length, so
        // it reaches the watch in its file format rather than as the JPEG.
        assertEquals(FACE_FILE, SimulatedWatch.files.get("localize_TimeBack23.resx").length);

        ListView themes = dials.findViewById(R.id.cjv_list);
        // One theme on the server gives exactly one row in the list.
        await(() -> themes.getChildCount() == 1);
        assertEquals("Classic", ((TextView) themes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View more = themes.getChildAt(0).findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The more page is started for a result, so its result has to be handed back to dials
        // further down.
        more.performClick();
        Intent intent = shadowOf(dials).getNextStartedActivityForResult().intent;
        assertEquals(themeId, intent.getStringExtra("themeId"));
        // Robolectric does not start the next activity itself; the captured intent, carrying
        // themeId, builds the more page.
        MoreDialplateActivity morePage = Robolectric.buildActivity(MoreDialplateActivity.class, intent).setup().get();
        RecyclerView all = morePage.findViewById(R.id.recycler_dialplate);
        await(() -> all.getAdapter().getItemCount() == 10);
        // Item count and laid-out children are awaited apart: the adapter can report ten items
        // before any child view exists to click.
        await(() -> all.getChildCount() > 0);
        // Clicking the second cell finishes the page and stores the choice on the account's dial
        // with a "1:" prefix.
        all.getChildAt(1).performClick();
        await(morePage::isFinishing);
        // The chosen dial is kept so the last step can tell that a later pick replaced it.
        String second = account.dial;
        assertTrue(second.startsWith("1:"));

        // Hands the more page's result code and intent back to the theme screen as the system
        // would on finish; the grid's tick on the second cell is awaited only after this.
        shadowOf(dials).receiveResult(intent, shadowOf(morePage).getResultCode(), shadowOf(morePage).getResultIntent());
        await(() -> ((GridView) themes.getChildAt(0).findViewById(R.id.cjv_list)).getChildAt(1)
                .findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);

        // Clearing the record makes the next await see only the switchWatch caused by the grid
        // click, not the one from start-up.
        SimulatedWatch.sent.clear();
        GridView grid = themes.getChildAt(0).findViewById(R.id.cjv_list);
        // performItemClick calls the grid's item listener directly with position 0, as a tap on
        // the first cell would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> SimulatedWatch.sent.containsKey("switchWatch"));
        // The first switchWatch argument is 23, the same number as in the face file's name.
        assertEquals(23, SimulatedWatch.sent.get("switchWatch")[0]);
        assertEquals(FACE_FILE, SimulatedWatch.files.get("localize_TimeBack23.resx").length);
        // The account's dial must change away from the more page's pick once the grid pick is
        // saved.
        await(() -> !account.dial.equals(second));
    }

    @Test
    public void anOwnFaceIsPickedCroppedUploadedAndDeleted() throws Exception {
        // startApp stores the user row; no watch is connected in this test.
        startApp();
        DialplateActivity dials = Robolectric.buildActivity(DialplateActivity.class).setup().get();
        RecyclerView own = dials.findViewById(R.id.rv_userstyle);
        // Before any upload the own-faces list holds one child, the cell with the add button.
        await(() -> own.getChildCount() == 1);

        own.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // btn_two of the choice dialog starts a picker for a result; the test answers it with a
        // file Uri of the bundled picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
        Intent pick = shadowOf(dials).getNextStartedActivityForResult().intent;
        shadowOf(dials).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(PICTURE).getAbsoluteFile())));
        assertEquals(View.VISIBLE, dials.findViewById(R.id.rl_crop).getVisibility());
        // Submitting the crop uploads the picture; the list grows to two and the account records
        // one own dial whose URL holds the user's id under /dialbg/.
        dials.findViewById(R.id.rtv_submit).performClick();
        await(() -> own.getChildCount() == 2);
        assertEquals(1, account.userDials.size());
        String url = account.userDials.values().iterator().next();
        assertTrue(url.contains("/dialbg/" + account.userId + "/"));

        // Edit mode reveals the delete button, which is awaited visible before the click; the
        // confirm dialog's tv_ok must also be clicked for the delete to happen.
        dials.findViewById(R.id.tv_edit).performClick();
        View delete = own.getChildAt(0).findViewById(R.id.iv_delete);
        await(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // After deletion only the add cell is left and the account has no own dials.
        await(() -> own.getChildCount() == 1);
        assertTrue(account.userDials.isEmpty());
    }

    @Test
    public void aPhotoTakenWithTheCameraComesBackForCropping() throws Exception {
        // Granting the camera permission and registering an activity for ACTION_IMAGE_CAPTURE lets
        // the capture intent resolve in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        DialplateActivity dials = Robolectric.buildActivity(DialplateActivity.class).setup().get();
        RecyclerView own = dials.findViewById(R.id.rv_userstyle);
        await(() -> own.getChildCount() == 1);

        own.getChildAt(0).findViewById(R.id.iv_add).performClick();
        // btn_one of the choice dialog starts the capture with an EXTRA_OUTPUT Uri from the app's
        // FileProvider authority.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(dials).getNextStartedActivityForResult();
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.obvitro.wish.fileprovider", photo.getAuthority());
        // The test acts as the camera, writing the picture through the content resolver to that
        // Uri before reporting success.
        try (OutputStream out = dials.getContentResolver().openOutputStream(photo)) {
            out.write(Files.readAllBytes(Paths.get(PICTURE)));
        }
        // RESULT_OK with a null data intent is all the screen gets back, so it must read the photo
        // from the output Uri; it shows the crop area and hides rl_refresh.
        shadowOf(dials).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, dials.findViewById(R.id.rl_crop).getVisibility());
        assertEquals(View.GONE, dials.findViewById(R.id.rl_refresh).getVisibility());
    }
}
