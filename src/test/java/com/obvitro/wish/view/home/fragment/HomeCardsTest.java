/*
 * Robolectric tests for the home tab's paged check-up cards, run against the signed-in fake
 * server. Readings and body sizes are seeded before launch. Each check first waits until the
 * cholesterol card shows the served value, then pages so all cards are laid out. Each card is then
 * tapped and checked against its navigation destination and arguments, with a return home after
 * each tap. A second test recreates the activity and checks that the values survive.
 */
package com.obvitro.wish.view.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.view.SignedInTest;
import com.obvitro.wish.view.auth.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The check-up cards paged on the home tab: each value or "--" with its unit, each to its screen. */
public class HomeCardsTest extends SignedInTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Once home shows the served values, pages to the second box, so the second and third are laid out. */
    private static void showLastBoxes(MainActivity main) throws InterruptedException {
        // The view can be missing until the page is laid out, so it is null-checked first. Its
        // text starting with "4" comes from the 4.8 cholesterol reading that both tests seed.
        waitFor(() -> main.findViewById(R.id.tv_value_cholesterol) != null && text(main, R.id.tv_value_cholesterol).startsWith("4"));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the card once home shows the served values, checks where it led, lets that screen load
     * its day and comes back home; the arguments it was given.
     */
    private static Bundle open(MainActivity main, int card, int destination, BooleanSupplier loaded) throws InterruptedException {
        showLastBoxes(main);
        main.findViewById(card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each card must lead to its own destination in the navigation graph.
        assertEquals(destination, main.navController.getCurrentDestination().getId());
        waitFor(loaded);
        Bundle args = main.navController.getCurrentBackStackEntry().getArguments();
        // Going back home before returning lets the next call start from the home tab.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return args;
    }

    @Test
    public void cardsShowTheLatestReadingsAndOpenTheirScreens() throws InterruptedException {
        long now = System.currentTimeMillis();
        reading("cholesterol", now, "cholesterol", 4.8, true);
        reading("sugar", now, "bloodGlucose", 6, false);
        reading("pressure", now, "pressure", 45, true);
        account.bodyHeight = 168;
        account.bodyWeight = 60;
        MainActivity main = launch();
        showLastBoxes(main);
        assertEquals("4.80mmol/L", text(main, R.id.tv_value_cholesterol));
        assertEquals("6.00mmol/L", text(main, R.id.tv_value_blood_sugar));
        // A stress value of 45 is followed by the normal-pressure label.
        assertEquals("45" + main.getString(R.string.text_pressure_normal), text(main, R.id.tv_value_stress_level));
        // Cards with no reading show "--" with their unit.
        assertEquals("--g/dL", text(main, R.id.tv_value_hemoglobin));
        assertEquals("168.0Cm", text(main, R.id.tv_value_height));
        assertEquals("--%", text(main, R.id.tv_value_body_fat));
        assertEquals("60.0Kg", text(main, R.id.tv_value_weigth));

        BooleanSupplier charted = () -> {
            LineChart chart = main.findViewById(R.id.chart);
            // A chart counts as loaded only when at least one point is above zero.
            return chart.getData() != null && ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().stream().anyMatch(e -> e.getY() > 0);
        };
        // The blood-pressure screen has nothing to wait for beyond arriving there.
        open(main, R.id.cv_blood_pressure, R.id.fragment_blood_pressure, () -> true);
        open(main, R.id.cv_cholesterol, R.id.fragment_cholestrol, charted);
        open(main, R.id.cv_blood_sugar, R.id.fragment_blood_sugar, charted);
        open(main, R.id.cv_stress_level, R.id.fragment_stress_level, () -> !text(main, R.id.tv_value_min_stress_level).isEmpty());
        // The history screen's fixed title shows that it has loaded.
        BooleanSupplier history = () -> text(main, R.id.namePengukuran).equals("Wish Data Record");
        Bundle hemoglobin = open(main, R.id.cv_hemoglobin, R.id.fragment_detail_history, history);
        assertEquals("HEMOGLOBIN", hemoglobin.getString("category"));
        // With no hemoglobin reading, the card passes a value of 0; weight passes the seeded 60.
        assertEquals(0f, hemoglobin.getFloat("value"), 0);
        Bundle weight = open(main, R.id.cv_weight, R.id.fragment_detail_history, history);
        assertEquals("WEIGHT", weight.getString("category"));
        assertEquals(60f, weight.getFloat("value"), 0);
        // Body fat, like hemoglobin, has no reading, so only its category is compared.
        assertEquals("BODY FAT", open(main, R.id.cv_body_fat, R.id.fragment_detail_history, history).getString("category"));
        assertEquals(168f, open(main, R.id.cv_height, R.id.fragment_detail_history, history).getFloat("value"), 0);
    }

    @Test
    public void cardsKeepTheirReadingsWhenTheAppIsRecreated() throws InterruptedException {
        reading("cholesterol", System.currentTimeMillis(), "cholesterol", 4.8, true);
        account.bodyHeight = 168;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The app is entered as a user would: the intent WelcomeActivity starts is used to build
        // the main activity.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        showLastBoxes(app.get());

        // recreate() gives a new activity instance, so the values below must be restored or
        // fetched again rather than left over.
        MainActivity main = app.recreate().get();
        showLastBoxes(main);
        assertEquals("4.80mmol/L", text(main, R.id.tv_value_cholesterol));
        assertEquals("168.0Cm", text(main, R.id.tv_value_height));
    }
}
