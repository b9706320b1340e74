package com.nordanor.android.en.audio;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

/**
 * Plays the app's short sounds, one at a time.
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private MediaPlayer player;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Plays the sound at a 0–100 volume, which maps onto a logarithmic gain; a sound still playing
     * is stopped first.
     */
    public void play(Context context, @RawRes int sound, int volume) {
        stop();
        player = MediaPlayer.create(context, sound);
        if (player != null) {
            float gain = (float) (1 - Math.log(100 - Math.min(volume, 99)) / Math.log(100));
            player.setVolume(gain, gain);
            player.start();
        }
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
