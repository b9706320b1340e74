package com.nordanor.android.en.audio;

import android.media.MediaPlayer;

/**
 * Plays the app's short sounds, one at a time.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private MediaPlayer player;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
