package com.obvitro.wish.view.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obvitro.wish.MainActivity;
import com.obvitro.wish.util.DBHelper;
import com.obvitro.wish.util.blue.WatchTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The profile screens of a signed-in account against the backend stand-in, with the simulated
 * watch at hand.
 */
public abstract class ProfileTest extends WatchTest {

    @Before
    public void makeLanguageFolders() {
        // Robolectric lists the files of a packaged asset folder's sub-folders as paths ("en/language.bin"), not
        // as folders, so the folders that the screens copy the language packs into are made here.
        for (String language : new String[]{"en", "id", "mm"}) {
            RuntimeEnvironment.getApplication().getExternalFilesDir("language/" + language);
        }
    }

    /** Starts the signed-in app, which stores the user row that the screens read. */
    protected static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !DBHelper.getInstance().getDaoSession().getUMGUserDao().loadAll().isEmpty());
        return main;
    }

    /** Runs the main looper until the condition holds; the replies come from other threads. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts, as the system would, the screen that the given one opened last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
