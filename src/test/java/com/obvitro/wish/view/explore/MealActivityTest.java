/*
 * Exercises the meal diary. Meals are seeded straight into the server's meal map, and MealActivity
 * lists them in four eating-time rows. ManageMealActivity adds or edits a meal through its
 * category and subcategory pickers. RecentMealActivity copies an earlier meal into an eating time,
 * and pages and searches the earlier meals. Activities started for a result are built from the
 * recorded intent, their results are handed back with receiveResult, and lists are laid out before
 * their rows are read.
 */
package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import java.util.ArrayList;
import java.util.List;

public class MealActivityTest extends ExploreTest {

    /**
     * Every seeded meal has category 1, subcategory 11 and a serving of 150 grams. Only the id,
     * date, eating time and name vary, and the map key is the meal id.
     */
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
        // MealActivity shows four rows, one per eating time, with row = eatingtime_id − 1: eating
        // time 2 is row 1 and eating time 1 is row 0.
        until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 4);
        // Without layout the list makes no row views for getChildAt to return.
        layout(screen);
        return list.getChildAt(row).findViewById(R.id.ll_foods);
    }

    @Test
    public void todaysMealsAreListedByEatingTimeAndOneIsDeleted() throws Exception {
        // Dated today, matching the day the screen opens on, so the meal is listed.
        meal("m1", LocalDate.now().toString(), 2, "Fried rice");
        MealActivity screen = start(MealActivity.class);
        ViewGroup lunch = foods(screen, 1);
        assertEquals(1, lunch.getChildCount());
        assertEquals("Fried rice", ((TextView) lunch.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        lunch.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation first; tv_ok in that dialog sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(() -> account.meals.isEmpty());
        // The list is shown again once the reload that follows the delete comes back.
        until(() -> {
            // Row views are rebuilt after the reload, so layout runs inside the condition on every
            // check.
            layout(screen);
            return ((ViewGroup) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ll_foods)).getChildCount() == 0;
        });
        assertEquals(0, foods(screen, 1).getChildCount());
    }

    /** Picks the first category and its second subcategory (Rice and grains / Bread) in the form. */
    private void pickBread(ManageMealActivity form) throws Exception {
        form.findViewById(R.id.et_category).performClick();
        RecyclerView categories = form.findViewById(R.id.rv_category);
        // The categories come from the server, so the picker list is awaited before its first row
        // is clicked.
        until(() -> categories.getAdapter().getItemCount() > 0);
        layout(form);
        categories.getChildAt(0).performClick();
        form.findViewById(R.id.et_subcategory).performClick();
        // The subcategory list fills from the chosen category; its second row is the one saved as
        // subcategory 12.
        layout(form);
        ((RecyclerView) form.findViewById(R.id.rv_subcategory)).getChildAt(1).performClick();
    }

    @Test
    public void aBreakfastAddedThroughTheFormIsSavedAndShown() throws Exception {
        MealActivity screen = start(MealActivity.class);
        // Called only to wait for the four rows and lay them out. The breakfast row's ll_menu then
        // opens the form for a result with request code 1922.
        foods(screen, 0);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.ll_menu).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1922, opened.requestCode);

        ManageMealActivity form = start(opened.intent, ManageMealActivity.class);
        ((EditText) form.findViewById(R.id.et_meal_name)).setText("Oatmeal");
        pickBread(form);
        ((EditText) form.findViewById(R.id.et_serving)).setText("80");
        // Save is enabled once a name, a category, a subcategory and a serving are all filled in.
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        form.findViewById(R.id.btn_save).performClick();
        until(form::isFinishing);

        // The saved meal takes its eating time, 1, from the breakfast row that opened the form.
        JsonObject saved = account.meals.values().iterator().next();
        assertEquals("Oatmeal", saved.get("meal_name").getAsString());
        assertEquals(1, saved.get("eatingtime_id").getAsInt());
        assertEquals("12", saved.get("food_subcategory_id").getAsString());
        ShadowActivity result = shadowOf(form);
        // Once the result is handed back, MealActivity reloads and shows the saved meal, with its
        // category and subcategory joined by " / ".
        shadowOf(screen).receiveResult(opened.intent, result.getResultCode(), result.getResultIntent());
        ViewGroup breakfast = foods(screen, 0);
        assertEquals("Oatmeal", ((TextView) breakfast.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Rice and grains / Bread",
                ((TextView) breakfast.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void aRecentMealIsPickedForLunch() throws Exception {
        // The earlier meal is a breakfast on an old date; the screen is opened with id_time 2, the
        // eating time the copy receives.
        meal("m1", "2024-01-02", 1, "Noodle soup");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecentMealActivity.class).putExtra("id_time", 2);
        RecentMealActivity recent = start(intent, RecentMealActivity.class);
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 1);
        layout(recent);
        list.getChildAt(0).performClick();
        recent.findViewById(R.id.btn_save).performClick();
        until(recent::isFinishing);

        // The original meal stays in place, so after the copy the server holds two meals.
        assertEquals(1211, shadowOf(recent).getResultCode());
        assertEquals(2, account.meals.size());
        // The copy is read as the second value of account.meals and carries today's date instead
        // of the old one.
        JsonObject added = account.meals.values().toArray(new JsonObject[0])[1];
        assertEquals("Noodle soup", added.get("meal_name").getAsString());
        assertEquals(2, added.get("eatingtime_id").getAsInt());
        assertEquals(LocalDate.now().toString(), added.get("date").getAsString());
    }

    @Test
    public void theMealFormKeepsItsCategoryFieldsInStep() throws Exception {
        meal("m1", LocalDate.now().toString(), 2, "Fried rice");
        // Opened directly for breakfast (id_time 1), with no calling screen.
        ManageMealActivity form = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ManageMealActivity.class).putExtra("id_time", 1), ManageMealActivity.class);
        ((EditText) form.findViewById(R.id.et_meal_name)).setText("Oatmeal");
        pickBread(form);
        EditText serving = form.findViewById(R.id.et_serving);
        serving.setText("5");
        // Inserting 0000 after the 5 would give 50000; the field refuses the insertion and keeps
        // 5.
        serving.getText().insert(1, "0000");
        assertEquals("5", serving.getText().toString());
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
        // Another category wants its own subcategory before the form can be saved.
        form.findViewById(R.id.et_category).performClick();
        layout(form);
        ((RecyclerView) form.findViewById(R.id.rv_category)).getChildAt(1).performClick();
        assertFalse(form.findViewById(R.id.btn_save).isEnabled());

        // Editing a food: the panel the user opens stays open when the catalogue reply comes in.
        MealActivity screen = start(MealActivity.class);
        // Edit on the first food of the eating-time-2 row opens the form for that meal.
        foods(screen, 1).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        ManageMealActivity editForm;
        // While the test holds the server object's monitor, any server work that locks on the same
        // object waits. The form is therefore built and its category panel opened before the
        // catalogue reply can arrive.
        synchronized (server) {
            editForm = start(edit, ManageMealActivity.class);
            layout(editForm);
            editForm.findViewById(R.id.et_category).performClick();
            layout(editForm);
        }
        View panel = editForm.findViewById(R.id.cv_category);
        // The condition is the failure case: the wait ends early only if the panel hides, and
        // otherwise runs out its bound of 2.
        waitFor(2, () -> {
            layout(editForm);
            return panel.getVisibility() != View.VISIBLE;
        });
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only the laid-out child views are read, so callers lay the screen out first.
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    @Test
    public void recentMealsAreSearchedAndPagedAndShowOnlyTheirOwnSelection() throws Exception {
        // Fifteen meals over three dates: Tea, Rice 1 to 13, and Milk. The screen's first page
        // holds 12 rows.
        meal("t", "2024-01-01", 1, "Tea");
        for (int i = 1; i <= 13; i++) meal("r" + i, "2024-01-02", 1, "Rice " + i);
        meal("m", "2024-01-03", 1, "Milk");
        RecentMealActivity recent = start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecentMealActivity.class).putExtra("id_time", 2), RecentMealActivity.class);
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        EditText search = recent.findViewById(R.id.et_search);
        until(() -> list.getAdapter().getItemCount() == 12);
        // A query cleared at once leaves the whole list, also after the query's own delay.
        search.setText("Rice");
        search.setText("");
        // The query is typed and cleared at once. The wait ends early only if the delayed Rice
        // search replaces the full list; otherwise it runs out its bound of 4 with Milk still
        // first.
        waitFor(4, () -> {
            layout(recent);
            return names(list).get(0).equals("Rice 13");
        });
        assertEquals("Milk", names(list).get(0));

        search.setText("Rice");
        until(() -> {
            layout(recent);
            return names(list).get(0).equals("Rice 13");
        });
        // The next page, at the bottom of the scroll, keeps to the query.
        View root = recent.getWindow().getDecorView();
        // A 600-pixel-high window makes the content taller than the scroll view. Scrolling by the
        // child's height minus the view's height then reaches the bottom, which loads the next
        // page.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 600);
        NestedScrollView scroll = recent.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The query matches 13 meals, 12 on the first page and 1 on the next; Tea and Milk are
        // never added.
        until(() -> list.getAdapter().getItemCount() > 12);
        layout(recent);
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(names(list).stream().allMatch(n -> n.startsWith("Rice")));

        // A new query's rows, drawn in the old rows' views, show no selection of their own.
        list.getChildAt(12).performClick();
        // Clicking row 12 selects it, which shows its arrow.
        assertEquals(View.VISIBLE, list.getChildAt(12).findViewById(R.id.iv_arrow).getVisibility());
        // "Rice 1" matches Rice 1, 10, 11, 12 and 13: five rows.
        search.setText("Rice 1");
        until(() -> list.getAdapter().getItemCount() == 5);
        layout(recent);
        for (int i = 0; i < 5; i++) assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.iv_arrow).getVisibility());
    }
}
