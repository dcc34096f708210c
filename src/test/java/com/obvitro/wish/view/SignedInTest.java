package com.obvitro.wish.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvitro.wish.MainActivity;
import com.obvitro.wish.R;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.SPCommonSettings;
import com.obvitro.wish.util.blue.WatchTest;
import com.obvitro.wish.view.auth.WelcomeActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.TreeMap;

/**
 * A signed-in account on the backend stand-in, and the app started from its launcher: MainActivity
 * with the config and the user row loaded.
 */
public abstract class SignedInTest extends WatchTest {

    @Before
    public void setTarget() {
        account.targetSteps = 8000;
    }

    protected MainActivity launch() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        waitFor(() -> !DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll().isEmpty()
                && !SPCommonSettings.newInstance().getNTConfigJson().isEmpty());
        return main;
    }

    /** A reading of kind as the backend stand-in holds it: {time, key: value, isManualTest}. */
    protected void reading(String kind, long time, String key, double value, boolean manual) {
        JsonObject r = new JsonObject();
        r.addProperty("time", time);
        r.addProperty(key, value);
        r.addProperty("isManualTest", manual);
        account.readings.computeIfAbsent(kind, k -> new TreeMap<>()).put(time, r);
    }

    /** The screen last started from, checked to be of the given class and set up. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A pull on the refresh layout. Its listener only runs at the end of the spinner's animation,
     * which Robolectric does not draw, so the pull reports itself as that animation end would.
     */
    protected static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The cell of the calendar popup (DatePopupWindow's content) that shows the day of its month. */
    protected static TextView dayCell(View calendar, int day) {
        ViewGroup weeks = calendar.findViewById(R.id.ll_days);
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((ViewGroup) weeks.getChildAt(i / 7)).getChildAt(i % 7);
            if (cell.getText().toString().equals(String.valueOf(day))) return cell;
        }
        return null;
    }
}
