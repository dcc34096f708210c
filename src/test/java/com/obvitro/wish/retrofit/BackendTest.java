package com.obvitro.wish.retrofit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitro.wish.base.App;
import com.obvitro.wish.util.SPCommonSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Account;
import server.BackendServer;

/**
 * Calls a client against the backend stand-in, hosted by a plain activity, with a signed-in
 * account. A success reply is recorded as its results, an error as {"error", message}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected BackendServer server;
    protected Account account;
    protected AppCompatActivity activity;
    private final List<Object[]> replies = new ArrayList<>();
    protected final ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(Object... result) {
            replies.add(result);
        }

        @Override
        public void onError(String msg) {
            replies.add(new Object[]{"error", msg});
        }
    };

    @Before
    public void setUp() {
        server = BackendServer.start(0).pointClients();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        App.addActivity(activity);
        account = server.addAccount("ann@example.com", "secret1");
        SPCommonSettings.newInstance().setToken(account.token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The next reply, run on the main looper; null if none came within three seconds. */
    protected Object[] reply() throws InterruptedException {
        for (int i = 0; i < 300 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.isEmpty() ? null : replies.remove(0);
    }
}
