package com.obvitro.wish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the backend stand-in on 127.0.0.1,
 * points the app's clients at it, starts the launcher that the manifest names under Robolectric, with
 * the simulated watch in the same process, and prints the texts that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The port comes from the "port" system property, or 0 when it is unset.
        BackendServer server = BackendServer.start(Integer.getInteger("port", 0)).pointClients();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first matching launcher activity is used; an empty result throws here.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // Making the launcher intent explicit lets Robolectric build the resolved class with
            // the same intent the system would send.
            Activity activity = Robolectric.buildActivity(cls, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Backend stand-in: " + server.url());
            System.out.println("First screen: " + cls.getSimpleName());
            print(activity.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint; a missing hint becomes "null" and is skipped, so
            // such a view prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.equals("null")) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            // Children are walked in layout order, giving a depth-first listing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
