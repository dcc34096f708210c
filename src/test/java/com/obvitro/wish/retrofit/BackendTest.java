package com.obvitro.wish.retrofit;

import androidx.appcompat.app.AppCompatActivity;

import com.obvitro.wish.base.App;
import com.obvitro.wish.util.blue.WatchTest;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls a client against the backend stand-in, hosted by a plain activity, with a signed-in
 * account. A success reply is recorded as its results, an error as {"error", message}.
 */
public abstract class BackendTest extends WatchTest {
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
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        App.addActivity(activity);
    }

    /** The next reply, run on the main looper; null if none came within three seconds. */
    protected Object[] reply() {
        waitFor(3, () -> !replies.isEmpty());
        return replies.isEmpty() ? null : replies.remove(0);
    }
}
