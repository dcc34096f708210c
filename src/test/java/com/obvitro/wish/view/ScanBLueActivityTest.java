/*
 * Drives the watch scan screen under Robolectric against a simulated watch and the server account
 * that the base test provides, checking what follows a tap on a found watch. A shared helper opens
 * the screen, waits for the first list row, checks that it carries the simulated watch's name and
 * taps it. Four of the five tests use that helper after first setting a different binding state on
 * the account or server. Results are read from the account's stored address, the watch connection,
 * shared preferences, the database and the dialogs Robolectric recorded. The last test changes the
 * static SimulatedWatch address during a scan and restores it in a finally block.
 */
package com.obvitro.wish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.SimulatedWatch;
import com.obvitro.wish.R;
import com.obvitro.wish.bean.UMGConnectHistory;
import com.obvitro.wish.bean.UMGTimeAlarm;
import com.obvitro.wish.dao.DaoSession;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.WatchTest;
import com.obvitro.wish.widgets.dialog.DeviceNoFindDialog;
import com.obvitro.wish.widgets.dialog.ScanBlueDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ScanBLueActivityTest extends WatchTest {

    /** Opens the scan screen and taps the simulated watch once the scan has listed it. */
    private ScanBLueActivity scanAndTapTheWatch() {
        // setup() takes the activity through create, start and resume before anything is read from
        // its views.
        ScanBLueActivity activity = Robolectric.buildActivity(ScanBLueActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_san);
        // The list has no rows until the scan reports a watch, so the first row is read only once
        // a child exists; without the wait getChildAt(0) would return null.
        waitFor(() -> list.getChildCount() > 0);
        // Checking the title first makes sure the row about to be tapped is the simulated watch.
        assertEquals(SimulatedWatch.name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void aTappedWatchIsBoundConnectedStoredAndSetUp() {
        ScanBLueActivity activity = scanAndTapTheWatch();
        // The screen finishing marks the end of the bind-and-connect flow here; every assertion
        // below reads state that this flow writes.
        waitFor(activity::isFinishing);

        // account.mac is the server-side record, so this shows that the bind request stored the
        // watch address on the signed-in account.
        assertEquals(SimulatedWatch.address, account.mac);
        assertTrue(AirSdk.getInstance().isDevConnected());
        SPCommonSettings settings = SPCommonSettings.newInstance();
        assertEquals(SimulatedWatch.address, settings.getAddress());
        assertEquals(SimulatedWatch.name, settings.getBlueName());
        assertEquals(SimulatedWatch.factory, settings.getFactoryName());
        // The connect housekeeping: notifications, auto tests, the history row and the first syncs.
        for (String request : new String[]{"startAncsStatus", "setAutoHealthTest", "setAutoTemperatureStatus"}) {
            // sent maps each request name to the arguments the simulated watch received; these
            // three must have been called with true as their first argument.
            assertEquals(request, true, SimulatedWatch.sent.get(request)[0]);
        }
        for (String request : new String[]{"syncSleepData", "syncLatestBodyTemperature", "syncHeartRateData"}) {
            // The three first syncs must each have been sent with 0 as their first argument.
            assertEquals(request, 0, SimulatedWatch.sent.get(request)[0]);
        }
        DaoSession db = DBHelper.getInstance().getDaoSession();
        List<UMGConnectHistory> history = db.getUMGConnectHistoryDao().loadAll();
        // Only the newest connect-history row, the last one loaded, is checked; it must carry the
        // success status text.
        assertEquals("连接成功", history.get(history.size() - 1).getStatus());

        // Five alarm rows are seeded on the first open only.
        List<UMGTimeAlarm> alarms = db.getUMGTimeAlarmDao().loadAll();
        assertEquals(5, alarms.size());
        alarms.get(0).setTime("07:15");
        db.getUMGTimeAlarmDao().update(alarms.get(0));
        // Opening the screen a second time must not seed the alarms again: the row loaded by key 0
        // keeps its edited 07:15 time.
        Robolectric.buildActivity(ScanBLueActivity.class).setup();
        assertEquals("07:15", db.getUMGTimeAlarmDao().load(0L).getTime());
    }

    @Test
    public void aWatchBoundToAnotherAccountIsRefusedWithThatAccount() {
        // A second account on the server already holds the simulated watch's address, so binding
        // that watch to the signed-in account must be refused.
        server.addAccount("bob@example.com", "secret2").mac = SimulatedWatch.address;
        ScanBLueActivity activity = scanAndTapTheWatch();
        // Waits until the latest dialog is one with an OK button, the refusal notice.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("This watch is bound to another account: bob@example.com", message.getText().toString());
        // A refused bind leaves the watch disconnected.
        assertFalse(AirSdk.getInstance().isDevConnected());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
        // After OK the screen closes and no watch address is kept in preferences.
        assertEquals("", SPCommonSettings.newInstance().getAddress());
    }

    @Test
    public void anAccountBoundToAnotherWatchCanUnbindItAndPairThisOne() {
        // The signed-in account is already bound to a different address, so tapping the simulated
        // watch brings up a question about unbinding that one first.
        account.mac = "00:11:22:33:44:55";
        ScanBLueActivity activity = scanAndTapTheWatch();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        // Nothing connects while the question is open.
        assertFalse(AirSdk.getInstance().isDevConnected());

        // OK unbinds the other watch and scans again; the watch found then pairs.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // account.mac turning null on the server shows that the unbind reached it.
        waitFor(() -> account.mac == null);
        // The rescan that the unbind's reply starts shows the scanning text again.
        Dialog scan = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ScanBlueDialog).findFirst().get();
        RecyclerView list = activity.findViewById(R.id.recycler_san);
        // Both conditions are needed: the visible scanning text shows that a new scan started, and
        // a list child shows it found the watch again.
        waitFor(() -> scan.findViewById(R.id.tv_scan).getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(SimulatedWatch.address, account.mac);
        assertEquals(SimulatedWatch.address, SPCommonSettings.newInstance().getAddress());
    }

    @Test
    public void aBindThatCannotReachTheServerClosesTheProgressSoARefreshCanPair() {
        // The endpoint property points the app at port 1 on the loopback address, so the bind
        // request cannot reach a server.
        System.setProperty("ENDPOINT_WISH", "http://127.0.0.1:1/api/");
        ScanBLueActivity activity = scanAndTapTheWatch();
        Dialog scan = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ScanBlueDialog).findFirst().get();
        // The progress dialog is showing after the tap and has to close once the request fails; if
        // it stayed open the refresh button could not be reached.
        assertTrue(scan.isShowing());
        waitFor(() -> !scan.isShowing());
        assertFalse(scan.isShowing());

        // pointClients is called again, as the base tests do right after the server starts, so the
        // next bind can reach the server.
        server.pointClients();
        activity.findViewById(R.id.btn_refresh).performClick();
        // The refresh shows the dialog again, so the row is tapped only after it has closed.
        waitFor(() -> !scan.isShowing());
        ((RecyclerView) activity.findViewById(R.id.recycler_san)).getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(SimulatedWatch.address, SPCommonSettings.newInstance().getAddress());
    }

    @Test
    public void theNotFoundNoticeStaysUpWhileOtherWatchesAreFound() {
        // A saved address that the simulated watch does not have is what brings up the not-found
        // notice in this test.
        SPCommonSettings.newInstance().setAddress("00:11:22:33:44:55");
        ScanBLueActivity activity = Robolectric.buildActivity(ScanBLueActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_san);
        // SimulatedWatch.address is static, so the original is kept here and put back in finally
        // even when a wait fails.
        String paired = SimulatedWatch.address;
        try {
            // Three more watches in range, each found while the scan still runs.
            for (int n = 2; n <= 4; n++) {
                // Each pass waits for a listed entry, switches the watch to a new address ending
                // in n, scans again and waits until the adapter holds n entries; n runs from 2 to
                // 4, so four distinct watches end up listed.
                waitFor(() -> list.getAdapter().getItemCount() > 0);
                SimulatedWatch.address = "C4:7C:8D:6A:3E:0" + n;
                AirSdk.getInstance().startScan();
                int listed = n;
                waitFor(() -> list.getAdapter().getItemCount() == listed);
            }
        } finally {
            SimulatedWatch.address = paired;
        }
        Dialog notFound = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DeviceNoFindDialog).findFirst().get();
        // With four watches listed, the not-found dialog must still be showing.
        assertTrue(notFound.isShowing());
    }
}
