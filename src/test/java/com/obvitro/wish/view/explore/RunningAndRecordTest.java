/*
 * Opens MainActivity at a chosen navigation destination through ExploreTest's main helper, taps
 * views, and checks either which activity was launched or where the nav controller now is. tap
 * idles the main looper after each click so queued navigation and UI work finish before any
 * assert. next reads launches one at a time in the order they happened.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.view.explore.activity.DetailRunningHistory;
import com.obvitro.wish.view.explore.activity.OutdoorRunningActivity;
import com.obvitro.wish.view.explore.activity.RunningPlanActivity;

import org.junit.Test;

/** The outdoor-running destinations and the medical record, as the explore tab opens them. */
public class RunningAndRecordTest extends ExploreTest {

    /**
     * Clicks often post their work, so the looper is drained before the caller looks at the
     * result.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the recorded launch, so each call checks the next launch in
     * order.
     */
    private static String next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void outdoorRunningOpensThePlanTheRunHistoryAndTheReport() {
        MainActivity main = main(R.id.fragment_outdoor_running);
        tap(main, R.id.ll_run_plan);
        assertEquals(RunningPlanActivity.class.getName(), next(main));
        tap(main, R.id.btn_start_exercising);
        assertEquals(OutdoorRunningActivity.class.getName(), next(main));
        tap(main, R.id.ll_run_history);
        assertEquals(R.id.fragment_running_history, main.navController.getCurrentDestination().getId());
        // Back pops the running history to return to outdoor running, where the burning-fat row
        // can be tapped.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.ll_burning_fat);
        assertEquals(R.id.fragment_fat_burning_report, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void aRunInTheHistoryOpensItsDetail() {
        MainActivity main = main(R.id.fragment_running_history);
        tap(main, R.id.cl_date);
        assertEquals(DetailRunningHistory.class.getName(), next(main));
    }

    @Test
    public void theFatBurningRangeIsPicked() {
        MainActivity main = main(R.id.fragment_fat_burning_report);
        tap(main, R.id.cv_change_range);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_range_select).getVisibility());
        // Picking Month sets the range label and hides the selector again.
        tap(main, R.id.tv_month);
        assertEquals("Month", ((TextView) main.findViewById(R.id.tv_range_select)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.cv_range_select).getVisibility());
    }

    @Test
    public void theMedicalRecordIsShown() {
        MainActivity main = main(R.id.fragment_medical_record);
        assertEquals(R.id.fragment_medical_record, main.navController.getCurrentDestination().getId());
        // The shown destination's fragment is the primary navigation fragment of the nav host's
        // child fragment manager.
        View record = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().getView();
        assertEquals(View.VISIBLE, record.getVisibility());
    }
}
