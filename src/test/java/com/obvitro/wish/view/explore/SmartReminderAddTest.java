/*
 * Adds, edits, switches and deletes medicine, water and sport reminders through their forms and
 * the reminder list. Each save is checked in three places: the fake account's smartReminders, the
 * per-type calendar tables under App, and the events inserted into or deleted from the phone's
 * calendar provider. The list launches forms for a result; open starts the form, fills it, saves,
 * and hands the result back because Robolectric does neither. Other tests start the add screens
 * directly, or switch the server endpoint to a failing path to exercise network errors.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvitro.wish.R;
import com.obvitro.wish.base.App;
import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.view.explore.activity.ReminderActivity;
import com.obvitro.wish.view.explore.reminder.AddDrinkingActivity;
import com.obvitro.wish.view.explore.reminder.AddMovementActivity;
import com.obvitro.wish.view.explore.reminder.AddTakepillsActivity;
import com.umg.library.widgets.pickerview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Medicine, water and sport reminders listed, added, edited, switched and deleted, with their events in the phone's calendar. */
public class SmartReminderAddTest extends ExploreTest {

    @Before
    public void phoneHasACalendar() {
        // Any query on the calendars URI yields a cursor whose first move succeeds and whose every
        // long column reads 1, so the app finds a calendar to insert events into.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 1;
            }

            @Override
            public void close() {
            }
        });
    }

    private static void pick(Activity screen, int row, int[] wheels, int... items) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < items.length; i++) ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        dialog.findViewById(R.id.tv_suer).performClick();
    }

    /** Fills the form: name, count, first time, interval in hours, and the days (tapped ones off). */
    private static void fill(Activity screen, String name, int count, int hour, int everyHours, int... daysOff) {
        ((EditText) screen.findViewById(R.id.et_takepills)).setText(name);
        // The count wheel starts at 1, so count n is item n − 1. The time wheels take the hour as
        // their item with minute 0.
        pick(screen, R.id.rl_takepillscount, new int[]{R.id.wv_count}, count - 1);
        pick(screen, R.id.rl_takepillstime, new int[]{R.id.wv_sedentary_hour, R.id.wv_sedentary_min}, hour, 0);
        pick(screen, R.id.rl_takepillsremind, new int[]{R.id.wv_remindtime_hour, R.id.wv_remindtime_min}, everyHours, 0);
        screen.findViewById(R.id.rl_takepillsrepeat).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        for (int day : daysOff) days.findViewById(day).performClick();
        days.findViewById(R.id.tv_suer).performClick();
    }

    /** Turns on the alert of the given rows of the list of times. */
    private static void switchOn(Activity screen, int... rows) {
        // Layout is needed so the list of times has child rows to tap.
        layout(screen);
        ViewGroup list = screen.findViewById(R.id.cjv_list);
        for (int row : rows) list.getChildAt(row).findViewById(R.id.psb_alarm).performClick();
    }

    private static List<ShadowContentResolver.InsertStatement> events() {
        List<ShadowContentResolver.InsertStatement> events = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // The shadow records every insert made during the test, so this keeps only event
            // inserts, in the order they were made.
            if (s.getUri().equals(CalendarContract.Events.CONTENT_URI)) events.add(s);
        }
        return events;
    }

    private static List<Uri> deleted() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeletedUris();
    }

    private JsonObject saved(int type) throws InterruptedException {
        until(() -> !account.smartReminders.isEmpty());
        // The first stored reminder is taken, which is the only one in every caller. The type
        // check maps 2 to medicine, 3 to water and 4 to sport, as the tests below use them.
        JsonObject saved = account.smartReminders.values().iterator().next();
        assertEquals(type, saved.get("type").getAsInt());
        return saved;
    }

    /** Starts the screen that list opened, and hands its result back to list once it has finished. */
    private <T extends Activity> T open(ReminderActivity list, Class<T> type, Consumer<T> input) {
        // The list launched the form for a result, and the same Intent is kept so the result can
        // be matched back to that launch.
        ShadowActivity.IntentForResult sent = shadowOf(list).getNextStartedActivityForResult();
        T screen = start(sent.intent, type);
        input.accept(screen);
        screen.findViewById(R.id.btn_add).performClick();
        until(screen::isFinishing);
        // Robolectric does not return results by itself, so the form's code and data are handed to
        // the list here.
        shadowOf(list).receiveResult(sent.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private static String title(ListView rows) {
        // The ListView must be laid out again after its data changes before row 0 can be read.
        layout((Activity) rows.getContext());
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aMedicineReminderIsAddedListedEditedSwitchedOffAndDeleted() throws Exception {
        ReminderActivity list = start(new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("type", "medicine"), ReminderActivity.class);
        ListView rows = list.findViewById(R.id.smlv_reminder);
        list.findViewById(R.id.btn_add).performClick();
        AddTakepillsActivity add = open(list, AddTakepillsActivity.class, screen -> {
            // Count 2 from 08:00 every 4 hours gives the times 08:00 and 12:00. Only the first
            // time's alert is switched on.
            fill(screen, "Vitamin C", 2, 8, 4);
            assertEquals(2, ((ListView) screen.findViewById(R.id.cjv_list)).getAdapter().getCount());
            switchOn(screen, 0);
        });
        assertEquals(1011, shadowOf(add).getResultCode());
        CalendarString row = App.getInstance().getCalendarDao("calendarStringPill").getindexDate("calendarStringPill", 0);
        // Only the first time has an event, so Id1 is set and Id2 stays 0.
        assertEquals("ID2 ID3 ID4 ID5 ID6 ", row.getUnable());
        assertTrue(row.getId1() > 0);
        assertEquals(0, row.getId2());
        assertEquals(1, events().size());
        assertEquals("Vitamin C", events().get(0).getContentValues().getAsString(CalendarContract.Events.DESCRIPTION));
        JsonObject saved = saved(2);
        JsonArray times = saved.getAsJsonObject("detail").getAsJsonArray("smartReminderDetailItemDTOList");
        // The second time is 8 + 4 = 12 o'clock.
        assertEquals(12, times.get(1).getAsJsonObject().get("hour").getAsInt());
        until(() -> rows.getCount() == 1);
        assertEquals("Vitamin C", title(rows));

        // Tapping a row opens the same form for editing, launched for a result through the list.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        open(list, AddTakepillsActivity.class, edit -> {
            until(() -> "08:00".equals(((TextView) edit.findViewById(R.id.tv_time)).getText().toString()));
            assertEquals("Vitamin C", ((EditText) edit.findViewById(R.id.et_takepills)).getText().toString());
            assertEquals("4hrs0min", ((TextView) edit.findViewById(R.id.tv_remind)).getText().toString());
            ((EditText) edit.findViewById(R.id.et_takepills)).setText("Vitamin D");
        });
        // Editing replaces the server's reminder instead of adding another.
        assertEquals(1, account.smartReminders.size());
        until(() -> "Vitamin D".equals(title(rows)));
        CalendarString again = App.getInstance().getCalendarDao("calendarStringPill").getindexDate("calendarStringPill", 0);
        assertEquals(1, App.getInstance().getCalendarDao("calendarStringPill").getListsize("calendarStringPill"));
        assertTrue(again.getId1() > 0);
        // The edited reminder's first alert is still on, so a new event is inserted with the new
        // name. The old event, whose id is row.getId1(), is deleted first.
        assertEquals(2, events().size());
        assertEquals("Vitamin D", events().get(1).getContentValues().getAsString(CalendarContract.Events.DESCRIPTION));
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, row.getId1()), deleted().get(0));

        // Off: the server keeps the reminder's times, the calendar loses its event.
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        first.findViewById(R.id.psb_alarm).performClick();
        // Switching off in the list sets isClose to 1 but keeps both times on the server, and
        // deletes the current event.
        until(() -> account.smartReminders.values().iterator().next().getAsJsonObject("reminder").get("isClose").getAsInt() == 1);
        assertEquals(2, account.smartReminders.values().iterator().next().getAsJsonObject("detail")
                .getAsJsonArray("smartReminderDetailItemDTOList").size());
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, again.getId1()), deleted().get(1));

        ((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
        // The row's second child holds the action pressed above. Deleting empties the server, the
        // list and the medicine calendar table.
        until(() -> account.smartReminders.isEmpty() && rows.getCount() == 0
                && App.getInstance().getCalendarDao("calendarStringPill").getListsize("calendarStringPill") == 0);
    }

    @Test
    public void aWaterReminderOnWorkdaysMakesAWeeklyEvent() throws Exception {
        AddDrinkingActivity add = start(AddDrinkingActivity.class);
        // Sunday and Saturday are tapped off, so the reminder repeats Monday to Friday. That is
        // both the weekly RRULE below and the server cycle "1,2,3,4,5".
        fill(add, "Glass of water", 1, 7, 0, R.id.tv_sun, R.id.tv_sat);
        switchOn(add, 0);
        add.findViewById(R.id.btn_add).performClick();

        // The calendar event is inserted during the click itself, so it is checked before waiting
        // for the screen to finish.
        assertEquals("FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR",
                events().get(0).getContentValues().getAsString(CalendarContract.Events.RRULE));
        assertTrue(App.getInstance().getCalendarDao("calendarStringDrink").getindexDate("calendarStringDrink", 0).getId1() > 0);
        assertEquals("1,2,3,4,5", saved(3).getAsJsonObject("reminder").get("cycle").getAsString());
        until(add::isFinishing);
        assertEquals(1012, shadowOf(add).getResultCode());
    }

    @Test
    public void aSportReminderIsSavedWithBothTimes() throws Exception {
        AddMovementActivity add = start(AddMovementActivity.class);
        // Count 2 from 06:00 every 12 hours gives 06:00 and 18:00, and both alerts are switched
        // on.
        fill(add, "Walk", 2, 6, 12);
        switchOn(add, 0, 1);
        add.findViewById(R.id.btn_add).performClick();

        CalendarString row = App.getInstance().getCalendarDao("calendarStringMove").getindexDate("calendarStringMove", 0);
        // Two events are inserted, the second time's after the first time's.
        assertTrue(row.getId2() > row.getId1());
        assertEquals(2, events().size());
        JsonArray times = saved(4).getAsJsonObject("detail").getAsJsonArray("smartReminderDetailItemDTOList");
        assertEquals(18, times.get(1).getAsJsonObject().get("hour").getAsInt());
        until(add::isFinishing);
        assertEquals(1013, shadowOf(add).getResultCode());
    }

    /** Save pressed with no name, then while the server cannot be reached, then once it answers. */
    private void savedOnTheThirdPress(Activity add, String table) throws Exception {
        // The first press, with an empty name, must not save anything.
        fill(add, "", 1, 7, 0);
        add.findViewById(R.id.btn_add).performClick();
        ((EditText) add.findViewById(R.id.et_takepills)).setText("Walk");
        // Saves now go to a path the fake server does not serve, so the second press fails with
        // the network-error toast. pointClients points the clients back for the third press.
        System.setProperty("ENDPOINT_WISH", server.url() + "/none/");
        ShadowToast.reset();
        add.findViewById(R.id.btn_add).performClick();
        // Resetting the toast shadow first means exactly one toast must appear for the failed
        // press.
        until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(add.getString(R.string.text_neterror), ShadowToast.getTextOfLatestToast());
        server.pointClients();
        add.findViewById(R.id.btn_add).performClick();
        until(add::isFinishing);
        // One calendar row after three presses means the failed save left no extra row behind.
        assertEquals(1, App.getInstance().getCalendarDao(table).getListsize(table));
    }

    @Test
    public void aSaveThatDidNotReachTheServerSaysSoAndPressingAgainKeepsOneReminder() throws Exception {
        AddDrinkingActivity water = start(AddDrinkingActivity.class);
        // The water form is also pressed once with no input before the helper runs.
        water.findViewById(R.id.btn_add).performClick();
        savedOnTheThirdPress(water, "calendarStringDrink");
        savedOnTheThirdPress(start(AddMovementActivity.class), "calendarStringMove");
        savedOnTheThirdPress(start(AddTakepillsActivity.class), "calendarStringPill");
        // One reminder per type, and none duplicated by the failed presses.
        assertEquals(3, account.smartReminders.size());
    }

    /** The list's reminder of type opened for editing while the server cannot be reached, and given a new count. */
    private <T extends Activity> void editedOffline(String type, Class<T> screen) throws Exception {
        ReminderActivity list = start(new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("type", type), ReminderActivity.class);
        ListView rows = list.findViewById(R.id.smlv_reminder);
        list.findViewById(R.id.btn_add).performClick();
        open(list, screen, add -> fill(add, "Walk", 2, 8, 4));
        until(() -> rows.getCount() == 1);
        layout(list);
        System.setProperty("ENDPOINT_WISH", server.url() + "/none/");
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The edit form is started while the endpoint fails, so its times cannot load.
        T edit = start(shadowOf(list).getNextStartedActivityForResult().intent, screen);
        TextView count = edit.findViewById(R.id.tv_count);
        // The count text filling in shows the form has shown the reminder from the list, even
        // without its times.
        until(() -> count.getText().length() > 0);
        assertEquals("4hrs0min", ((TextView) edit.findViewById(R.id.tv_remind)).getText().toString());
        // Count item 2 is a count of 3, which must show the third count label.
        pick(edit, R.id.rl_takepillscount, new int[]{R.id.wv_count}, 2);
        assertEquals(edit.getString(R.string.text_count_label3), count.getText().toString());
        server.pointClients();
    }

    @Test
    public void anEditWhoseTimesDoNotLoadShowsTheReminderAndTakesANewCount() throws Exception {
        editedOffline("water", AddDrinkingActivity.class);
        editedOffline("sport", AddMovementActivity.class);
        editedOffline("medicine", AddTakepillsActivity.class);
    }
}
