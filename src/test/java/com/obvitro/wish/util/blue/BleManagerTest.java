/*
 * Checks that a watch stored in settings is reconnected by App.onCreate, and that the watch's
 * three music key presses are dispatched to the audio manager as play/pause, previous and next
 * media key events.
 */
package com.obvitro.wish.util.blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.milink.air.ProductList.sdk.AirSdk;
import com.milink.air.ProductList.sdk.SimulatedWatch;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BleManagerTest extends WatchTest {

    @Test
    public void theStoredWatchReconnectsAtStartAndItsMusicKeysReachThePlayer() {
        storeWatch();
        app.onCreate();
        idle();
        assertTrue(AirSdk.getInstance().isDevConnected());

        // Codes 1, 2 and 3 sent with 120 map to play/pause, previous and next in the assertion
        // below.
        SimulatedWatch.press(120, 1);
        SimulatedWatch.press(120, 2);
        SimulatedWatch.press(120, 3);
        idle();
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents()) {
            // Keeping only ACTION_DOWN counts each press once, even if an up event is dispatched
            // as well.
            if (event.getAction() == KeyEvent.ACTION_DOWN) keys.add(event.getKeyCode());
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT), keys);
    }
}
