/*
 * Walks a new user through the daily water screen. On the first visit the empty view shows, and
 * choosing a cup stores a setting of 10 units on the server. A second start then shows the cup
 * list, and logging the first cup writes a water record and lowers the remaining figure.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.wish.R;
import com.obvitro.wish.view.explore.activity.DailyWaterActivity;

import org.junit.Test;

import java.util.List;

public class DailyWaterActivityTest extends ExploreTest {

    @Test
    public void aNewUserPicksTheCupThenLogsTodaysFirstCup() throws Exception {
        DailyWaterActivity first = start(DailyWaterActivity.class);
        until(() -> first.findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.ll_cup).performClick();
        until(() -> account.waterSetting != null);
        assertEquals(10, account.waterSetting.get("total_unit").getAsInt());

        // A second start reads the saved setting, so the data view rather than the empty view
        // appears.
        DailyWaterActivity screen = start(DailyWaterActivity.class);
        until(() -> screen.findViewById(R.id.ll_data).getVisibility() == View.VISIBLE);
        TextView remaining = screen.findViewById(R.id.tv_remaining);
        // Ten cups give 2.5 remaining, so each cup counts 0.25: after the first click the text
        // reads 2.25.
        assertEquals("2.5 remaining", remaining.getText().toString());
        layout(screen);
        RecyclerView cups = screen.findViewById(R.id.recyclerView);
        assertEquals(10, cups.getAdapter().getItemCount());
        cups.getChildAt(0).findViewById(R.id.cl_cup).performClick();

        until(() -> !account.water.isEmpty());
        List<String> record = account.water.values().iterator().next();
        assertNotEquals("false", record.get(0));
        assertEquals("false", record.get(1));
        assertEquals("2.25 remaining", remaining.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_disableSetting).getVisibility());
    }
}
