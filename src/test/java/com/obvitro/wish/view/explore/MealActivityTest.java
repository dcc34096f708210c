package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obvitro.wish.R;
import com.obvitro.wish.view.explore.activity.meals.ManageMealActivity;
import com.obvitro.wish.view.explore.activity.meals.MealActivity;
import com.obvitro.wish.view.explore.activity.meals.RecentMealActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class MealActivityTest extends ExploreTest {

    private JsonObject meal(String id, String date, int time, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("date", date);
        m.addProperty("eatingtime_id", time);
        m.addProperty("food_category_id", "1");
        m.addProperty("food_category", "Rice and grains");
        m.addProperty("food_subcategory_id", "11");
        m.addProperty("food_subcategory", "White rice");
        m.addProperty("meal_name", name);
        m.addProperty("serving", "150");
        m.addProperty("unit", "grams");
        account.meals.put(id, m);
        return m;
    }

    private ViewGroup foods(MealActivity screen, int row) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 4);
        layout(screen);
        return list.getChildAt(row).findViewById(R.id.ll_foods);
    }

    @Test
    public void todaysMealsAreListedByEatingTimeAndOneIsDeleted() throws Exception {
        meal("m1", LocalDate.now().toString(), 2, "Fried rice");
        MealActivity screen = start(MealActivity.class);
        ViewGroup lunch = foods(screen, 1);
        assertEquals(1, lunch.getChildCount());
        assertEquals("Fried rice", ((TextView) lunch.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        lunch.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> account.meals.isEmpty());
        // The list is shown again once the reload that follows the delete comes back.
        until(() -> {
            layout(screen);
            return ((ViewGroup) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ll_foods)).getChildCount() == 0;
        });
        assertEquals(0, foods(screen, 1).getChildCount());
    }

    @Test
    public void aBreakfastAddedThroughTheFormIsSavedAndShown() throws Exception {
        MealActivity screen = start(MealActivity.class);
        foods(screen, 0);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ll_menu).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1922, opened.requestCode);

        ManageMealActivity form = start(opened.intent, ManageMealActivity.class);
        ((EditText) form.findViewById(R.id.et_meal_name)).setText("Oatmeal");
        form.findViewById(R.id.et_category).performClick();
        RecyclerView categories = form.findViewById(R.id.rv_category);
        until(() -> categories.getAdapter().getItemCount() > 0);
        layout(form);
        categories.getChildAt(0).performClick();
        form.findViewById(R.id.et_subcategory).performClick();
        layout(form);
        ((RecyclerView) form.findViewById(R.id.rv_subcategory)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_serving)).setText("80");
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        form.findViewById(R.id.btn_save).performClick();
        until(form::isFinishing);

        JsonObject saved = account.meals.values().iterator().next();
        assertEquals("Oatmeal", saved.get("meal_name").getAsString());
        assertEquals(1, saved.get("eatingtime_id").getAsInt());
        assertEquals("12", saved.get("food_subcategory_id").getAsString());
        ShadowActivity result = shadowOf(form);
        shadowOf(screen).receiveResult(opened.intent, result.getResultCode(), result.getResultIntent());
        ViewGroup breakfast = foods(screen, 0);
        assertEquals("Oatmeal", ((TextView) breakfast.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Rice and grains / Bread",
                ((TextView) breakfast.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void aRecentMealIsPickedForLunch() throws Exception {
        meal("m1", "2024-01-02", 1, "Noodle soup");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecentMealActivity.class).putExtra("id_time", 2);
        RecentMealActivity recent = start(intent, RecentMealActivity.class);
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 1);
        layout(recent);
        list.getChildAt(0).performClick();
        recent.findViewById(R.id.btn_save).performClick();
        until(recent::isFinishing);

        assertEquals(1211, shadowOf(recent).getResultCode());
        assertEquals(2, account.meals.size());
        JsonObject added = account.meals.values().toArray(new JsonObject[0])[1];
        assertEquals("Noodle soup", added.get("meal_name").getAsString());
        assertEquals(2, added.get("eatingtime_id").getAsInt());
        assertEquals(LocalDate.now().toString(), added.get("date").getAsString());
    }
}
