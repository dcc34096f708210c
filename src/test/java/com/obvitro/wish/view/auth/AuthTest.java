package com.obvitro.wish.view.auth;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvitro.wish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The auth screens against the backend stand-in: screens are started from the intents their callers send. */
@RunWith(RobolectricTestRunner.class)
public abstract class AuthTest {
    protected BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start(0).pointClients();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen that an intent opens, created and resumed. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent that the screen started last; fails when it started none. */
    protected static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the email and password into the welcome layout and taps Log in. */
    protected static void logIn(Activity activity, String email, String password) {
        type(activity, R.id.edit_username, email);
        type(activity, R.id.edit_password, password);
        click(activity, R.id.btn_login);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (a backend reply came), for at most five seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
