package com.obvitro.wish.view.explore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obvitro.wish.MainActivity;
import com.obvitro.wish.bean.UMGUser;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.blue.WatchTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * An explore screen against the backend stand-in, signed in with the user row that MainActivity
 * stores on start.
 */
public abstract class ExploreTest extends WatchTest {

    @Before
    public void storeUser() {
        UMGUser user = new UMGUser(1L, "", "Ann", 0, "1990-01-01", 170, 60f, 10000, account.userId);
        DBHelper.getInstance().getDaoSession().getUMGUserDao().insertOrReplace(user);
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    protected <T extends Activity> T start(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The signed-in app at one of its navigation destinations, as the tab cards open them. */
    protected MainActivity main(int destination) {
        MainActivity main = start(MainActivity.class);
        main.navController.navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    protected void until(BooleanSupplier condition) {
        waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Lays the screen out, so that its lists make their rows. */
    protected static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }
}
