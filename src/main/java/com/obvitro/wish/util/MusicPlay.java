package com.obvitro.wish.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/**
 * Controls whichever app is playing music, for the watch's music keys, by sending media key
 * presses through the AudioManager.
 */
public class MusicPlay {
    private final AudioManager audioManager;

    public MusicPlay(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void controllerStartAndStop() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void lastMusic() {
        pressKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void nextMusic() {
        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    private void pressKey(int keyCode) {
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
