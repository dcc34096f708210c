/*
 * Robolectric tests for the health tab: the summary screen with its chart and list, the paged list
 * of all summaries, one summary's detail, and teleconsultation. Each test seeds the signed-in fake
 * server's account (AI samples, email) before any screen loads, so the first fetch sees that data.
 * It then clicks views and waits on replies with waitFor. The helpers make samples with rising ids
 * and build times today. They also switch to the health tab and grant the permissions
 * teleconsultation needs before it is tapped.
 */
package com.obvitro.wish.view.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.util.ExtensionsKt;
import com.obvitro.wish.view.SignedInTest;
import com.obvitro.wish.view.chat.WishChatWebActivity;
import com.obvitro.wish.view.health.activity.AllRecentSummaryActivity;
import com.obvitro.wish.view.health.activity.HealthStatusDetailActivity;
import com.obvitro.wish.view.health.activity.HealthSummaryActivity;
import com.obvitro.wish.view.profile.activity.ChangeAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The health tab, the AI summary with its graph and list, all summaries, and one summary's detail. */
public class HealthTest extends SignedInTest {

    /** An AI sample (the server judges it into a summary) at the given moment. */
    private int sample(Calendar at, int heartRate, double temperature, int oxygen) {
        // Ids start at 500 and grow with the list size, so the first sample is 500 and the fourth
        // is 503. Callers keep the returned id to match the id a detail screen receives.
        int id = 500 + account.aiSamples.size();
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("time", at.getTimeInMillis());
        s.addProperty("heartrate", heartRate);
        s.addProperty("temperature", temperature);
        s.addProperty("bloodoxygen", oxygen);
        account.aiSamples.add(s);
        return id;
    }

    /**
     * Gives today at the given hour and minute with seconds zeroed. For example, today(10, 15)
     * gives 10:15:00, which the summary later shows as "10:15".
     */
    private static Calendar today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    private MainActivity healthTab() throws InterruptedException {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_btm_health);
        // Idling the main looper runs the navigation and fragment work before the caller looks up
        // the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Granting camera, storage and audio up front keeps the click from stopping at a permission
     * request. peekNextStartedActivity only looks, so the started intent stays for the caller to
     * consume.
     */
    private void teleconsult(MainActivity main) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.ll_teleconsulation).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    }

    @Test
    public void healthTabOpensTheSummaryAndTeleconsultationOpensTheDoctorChat() throws InterruptedException {
        MainActivity main = healthTab();
        main.findViewById(R.id.ll_health_summary).performClick();
        assertEquals(HealthSummaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        teleconsult(main);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(WishChatWebActivity.class.getName(), chat.getComponent().getClassName());
        // The chat URL is the fake server's base URL plus a chat path, with the account email, a
        // fixed first message and a hidden-header flag as query parameters.
        assertEquals(server.url() + "/prosehat/chat?email=ann@example.com&newMessage=hai&header=hidden", chat.getStringExtra("url"));
        assertEquals("ann@example.com", chat.getStringExtra("email"));
    }

    @Test
    public void teleconsultationWithoutAnEmailBindsATypedOneWithItsCodeAndGoesOn() throws InterruptedException {
        account.email = "";
        MainActivity main = healthTab();
        teleconsult(main);
        // The progress dialog must be closed before the screen hands over to the email-binding
        // screen, which shows the "unbound" text.
        assertFalse(main.progressDialog.isShowing());
        ChangeAccountActivity add = next(main, ChangeAccountActivity.class);
        TextView email = add.findViewById(R.id.tv_email);
        assertEquals(add.getString(R.string.unbound), email.getText().toString());

        ((EditText) add.findViewById(R.id.edit_email)).setText("ann@example.com");
        // The fake server records the code it issues per address. The test waits for that code and
        // types it in, as a user would from their mailbox.
        add.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> server.issuedCode("ann@example.com") != null);
        ((EditText) add.findViewById(R.id.edit_verification)).setText(server.issuedCode("ann@example.com"));
        add.findViewById(R.id.btn_save).performClick();
        // After saving, the chat is started from the binding screen, not from main. The server
        // account and the email label both take the new address.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals("ann@example.com", account.email);
        assertEquals("ann@example.com", email.getText().toString());
        Intent chat = shadowOf(add).getNextStartedActivity();
        assertEquals(WishChatWebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ann@example.com", chat.getStringExtra("email"));
    }

    @Test
    public void teleconsultationForAnAccountWithNoEmailAtAllAlsoOffersToAddOne() throws InterruptedException {
        // A null email, unlike the empty one above, is also routed to ChangeAccountActivity, here
        // with mode "add_email".
        account.email = null;
        MainActivity main = healthTab();
        teleconsult(main);
        assertFalse(main.progressDialog.isShowing());
        assertEquals("add_email", next(main, ChangeAccountActivity.class).getIntent().getStringExtra("mode"));
    }

    @Test
    public void summaryGraphsTheDayMarksTheLatestAndListsTheThreeLatest() throws InterruptedException {
        // One sample sits on the 15th of last month and three are today. The newest is 10:15 with
        // 120 bpm, the one the summary marks and the first row opens.
        Calendar lastMonth = today(9, 0);
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        sample(lastMonth, 72, 36.6, 98);
        sample(today(7, 0), 50, 36.6, 98);
        sample(today(8, 0), 72, 36.6, 98);
        int latest = sample(today(10, 15), 120, 36.6, 98);
        MainActivity main = healthTab();
        main.findViewById(R.id.ll_health_summary).performClick();
        HealthSummaryActivity summary = next(main, HealthSummaryActivity.class);
        LineChart chart = summary.findViewById(R.id.chart);
        RecyclerView list = summary.findViewById(R.id.rv_last_history);
        waitFor(() -> chart.getData() != null && list.getAdapter() != null);

        // 49 half-hour slots, and each reading again at its exact time; the latest is marked.
        assertEquals(52, entries(chart));
        // Three readings on top of 49 slots make 52 entries. The highlight is at x = 10 h 15 min
        // in half-hour units: 10.25 × 2 = 20.5.
        assertEquals(20.5f, chart.getHighlighted().getX(), 0);
        assertEquals(summary.getString(R.string.trend_declining), text(summary, R.id.health_status));
        assertEquals("10:15", text(summary, R.id.time));
        // Four samples exist but only the three newest are listed, so "see more" is shown. Row 0
        // opens the latest sample's id, so the list runs newest first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tv_see_more).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(summary).getNextStartedActivity();
        assertEquals(HealthStatusDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(latest, detail.getIntExtra("id", -1));

        // Another day through the calendar.
        summary.findViewById(R.id.iv_calender).performClick();
        // The calendar opens as a popup window. Stepping back a month and tapping day 15 asks for
        // the single sample seeded on that day.
        View calendar = summary.getPopupWindow().getContentView();
        calendar.findViewById(R.id.tv_last_month).performClick();
        dayCell(calendar, 15).performClick();
        // That day's one reading on top of 49 slots gives 50 entries, and its 72 bpm sample is
        // judged good.
        waitFor(() -> entries(chart) == 50);
        assertEquals(summary.getString(R.string.trend_good), text(summary, R.id.health_status));
    }

    @Test
    public void allSummariesPageByTwelveUnderMonthHeadersAndRefreshFromTheFirstPage() throws Exception {
        // Three samples go today at 6, 7 and 8 o'clock. Twelve more go on days 1 to 12 of last
        // month at 9:00. That makes 15 in all, three more than the first page of twelve.
        Calendar day = today(9, 0);
        for (int i = 0; i < 3; i++) sample(today(6 + i, 0), 72, 36.6, 98);
        day.add(Calendar.MONTH, -1);
        for (int i = 1; i <= 12; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            sample(day, 72, 36.6, 98);
        }
        launch();
        // launch() signs the app in first. The summary list is then built directly, without going
        // through the tab.
        AllRecentSummaryActivity all = Robolectric.buildActivity(AllRecentSummaryActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(12, list.getAdapter().getItemCount());
        // The expected month header is the month name from ExtensionsKt.toConvertMonth for the
        // 1-based month, with the year added only when last month is in another year, as in
        // January looking back to December.
        String lastMonth = ExtensionsKt.toConvertMonth(day.get(Calendar.MONTH) + 1)
                + (day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "" : " " + day.get(Calendar.YEAR));
        // Only the first row of a month shows its header. Today's three samples take positions 0
        // to 2, so position 3 is the first of last month.
        assertEquals(View.VISIBLE, header(list, 0).getVisibility());
        assertEquals(View.GONE, header(list, 1).getVisibility());
        assertEquals(lastMonth, header(list, 3).getText().toString());

        NestedScrollView scroll = all.findViewById(R.id.nestedScrollView);
        // Scrolling by the content height minus the viewport height reaches the bottom, which
        // loads the second page and brings the list to 15.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, list.getAdapter().getItemCount());

        // A pull to refresh reloads from the first page, so the list drops back to twelve rather
        // than keeping 15.
        pull(all.findViewById(R.id.swipeLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTheStatusPredictionsVitalsAdviceAndItsReferences() throws InterruptedException {
        sample(today(8, 0), 72, 36.6, 98);
        int id = sample(today(10, 15), 120, 36.6, 98);
        // The detail screen gets its sample only through the "id" extra, here the 120 bpm sample
        // at 10:15.
        HealthStatusDetailActivity detail = Robolectric.buildActivity(HealthStatusDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthStatusDetailActivity.class).putExtra("id", id)).setup().get();
        // The heart-rate text fills in only after the reply arrives, so a non-empty value shows
        // the detail has loaded.
        waitFor(() -> !text(detail, R.id.tv_heart_rate).isEmpty());
        assertEquals(detail.getString(R.string.declining), text(detail, R.id.tv_health_status));
        assertEquals("40%", text(detail, R.id.tv_healthy));
        assertEquals("10%", text(detail, R.id.tv_sick));
        assertEquals("120bpm", text(detail, R.id.tv_heart_rate));
        // 120 bpm is labelled "High", while temperature and oxygen show as plain values with their
        // units.
        assertEquals("High", text(detail, R.id.tv_heart_rate_status));
        assertEquals("36.6°C", text(detail, R.id.tv_temperature));
        assertEquals("98%", text(detail, R.id.tv_oxygen));
        assertTrue(text(detail, R.id.tv_recomendation).startsWith("Some readings are outside"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_reference).getVisibility());
        RecyclerView references = detail.findViewById(R.id.rv_reference);
        // One reference entry is listed and its section is visible.
        assertEquals(1, references.getAdapter().getItemCount());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int entries(LineChart chart) {
        // Counts the points of the chart's first data set; the caller must first make sure
        // getData() is not null.
        return ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size();
    }

    private static TextView header(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // positions on screen can be asked for.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title);
    }

}
