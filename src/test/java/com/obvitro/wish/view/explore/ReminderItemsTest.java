/*
 * Checks the item lists of the reminder screens reached from the smart-reminder hub. hub()
 * launches the app and opens the hub from the explore tab, and open() builds ReminderActivity from
 * the intent a hub row starts. item() lays the screen out and returns one row, and leave() clicks
 * back and drives the activity to destroy. Leaving a screen saves its items to account.reminders
 * as one record per reminder kind, and a later visit reads them back.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.view.SignedInTest;
import com.obvitro.wish.view.explore.activity.ReminderActivity;
import com.umg.library.widgets.pickerview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A kind's items to take, entered on its reminder screen and kept on the server between visits from the hub. */
public class ReminderItemsTest extends SignedInTest {

    /** The hub's row opens its kind's reminder screen. */
    private static ActivityController<ReminderActivity> open(MainActivity main, int row) {
        // The row click only records the started intent; setup then runs the screen built from it
        // through create, start and resume.
        main.findViewById(row).performClick();
        return Robolectric.buildActivity(ReminderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** The row of the items list, laid out. */
    private static View item(ReminderActivity screen, int position) {
        ExploreTest.layout(screen);
        // findViewHolderForAdapterPosition returns a holder only for rows the list has laid out,
        // hence the layout first.
        return ((RecyclerView) screen.findViewById(R.id.rv_item)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Back leaves the screen, which then pauses and goes. */
    private static void leave(ActivityController<ReminderActivity> screen) {
        screen.get().findViewById(R.id.iv_back).performClick();
        // A click on back does not run the lifecycle of an activity built this way, so the
        // controller pauses, stops and destroys it; the waits that follow expect the save to reach
        // the server.
        screen.pause().stop().destroy();
    }

    /** The smart-reminder hub, reached from the launcher through the explore tab. */
    private MainActivity hub() throws InterruptedException {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_btm_explore);
        // Idling lets the tab switch finish, so the hub card exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cl_smart_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void medicineItemsComeBackFromTheServerAndWaterKeepsItsOwn() throws Exception {
        MainActivity main = hub();

        ActivityController<ReminderActivity> medicine = open(main, R.id.tv_medical_reminder);
        ReminderActivity screen = medicine.get();
        // The medicine screen opens with one row; adding an item makes row 1.
        screen.findViewById(R.id.tv_add_item).performClick();
        ((EditText) item(screen, 0).findViewById(R.id.et_name)).setText("Vitamin C");
        ((EditText) item(screen, 1).findViewById(R.id.et_name)).setText("Aspirin");
        item(screen, 1).findViewById(R.id.tv_label_qty).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((WheelView) count.findViewById(R.id.wv_pills)).setCurrentItem(1);
        // Wheel item 1, confirmed, is shown as 2 pills.
        count.findViewById(R.id.tv_suer).performClick();
        assertEquals("2 pill", text(item(screen, 1), R.id.tv_qty));
        leave(medicine);
        waitFor(() -> account.reminders.size() == 1);

        ActivityController<ReminderActivity> water = open(main, R.id.tv_water_reminder);
        // The condition is never true, so this only gives the water screen's load time before the
        // count is read. That count is one row, not the medicine items.
        waitFor(1, () -> false);
        assertEquals(1, ((RecyclerView) water.get().findViewById(R.id.rv_item)).getAdapter().getItemCount());
        ((EditText) item(water.get(), 0).findViewById(R.id.et_name)).setText("Lemon water");
        leave(water);
        waitFor(() -> account.reminders.size() == 2);

        // Reopening medicine reads its two items back from the server, quantity included; the row
        // whose quantity was never set shows "- ".
        ActivityController<ReminderActivity> again = open(main, R.id.tv_medical_reminder);
        waitFor(() -> ((RecyclerView) again.get().findViewById(R.id.rv_item)).getAdapter().getItemCount() == 2);
        assertEquals("Vitamin C", text(item(again.get(), 0), R.id.et_name));
        assertEquals("Aspirin", text(item(again.get(), 1), R.id.et_name));
        assertEquals("2 pill", text(item(again.get(), 1), R.id.tv_qty));
        assertEquals("- ", text(item(again.get(), 0), R.id.tv_qty));
        ReminderActivity lemon = open(main, R.id.tv_water_reminder).get();
        waitFor(() -> "Lemon water".equals(text(item(lemon, 0), R.id.et_name)));
        assertEquals("Lemon water", text(item(lemon, 0), R.id.et_name));

        // Saved again under its id; a screen left before the server answered saves nothing.
        leave(again);
        leave(open(main, R.id.tv_medical_reminder));
        waitFor(1, () -> false);
        assertEquals(2, account.reminders.size());
        // Type 2 is the medicine record, the one with two items; the water record holds one.
        JsonObject pills = account.reminders.stream().filter(r -> r.get("type").getAsInt() == 2).findFirst().get();
        assertEquals(2, pills.getAsJsonArray("items").size());
    }

    @Test
    public void aRowKeepsItsNameWhenRowsAreCountedAddedAndDeleted() throws Exception {
        MainActivity main = hub();
        ActivityController<ReminderActivity> medicine = open(main, R.id.tv_medical_reminder);
        ReminderActivity screen = medicine.get();
        // Lets the screen's load finish before the rows are edited.
        waitFor(1, () -> false);

        ((EditText) item(screen, 0).findViewById(R.id.et_name)).setText("Vitamin C");
        item(screen, 0).findViewById(R.id.tv_label_qty).performClick();
        // The count dialog is confirmed without turning the wheel; idling for a second runs what
        // the confirmation posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_suer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String name : new String[]{"Zinc", "Iron", "Fish oil"}) {
            // Each new row sits at the last adapter position, so the names go to positions 1, 2
            // and 3.
            screen.findViewById(R.id.tv_add_item).performClick();
            ((EditText) item(screen, screen.<RecyclerView>findViewById(R.id.rv_item).getAdapter().getItemCount() - 1)
                    .findViewById(R.id.et_name)).setText(name);
        }
        // The first row's delete button is invisible, while rows added after it show theirs.
        assertEquals(View.INVISIBLE, item(screen, 0).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, item(screen, 1).findViewById(R.id.iv_delete).getVisibility());

        // Zinc, then Iron, which has moved up into its place.
        item(screen, 1).findViewById(R.id.iv_delete).performClick();
        item(screen, 1).findViewById(R.id.iv_delete).performClick();
        leave(medicine);
        waitFor(() -> account.reminders.size() == 1);
        JsonArray items = account.reminders.get(0).getAsJsonArray("items");
        // Of Vitamin C, Zinc, Iron and Fish oil, the two deletes leave Vitamin C and Fish oil, in
        // that order.
        assertEquals(2, items.size());
        assertEquals("Vitamin C", items.get(0).getAsJsonObject().get("item_title").getAsString());
        assertEquals("Fish oil", items.get(1).getAsJsonObject().get("item_title").getAsString());
    }
}
