package com.nordanor.android.en.audio;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.RawRes;

import java.io.IOException;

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
     * Plays the sound at a 0–100 volume; a sound still playing is stopped first.
     */
    public void play(Context context, @RawRes int sound, int volume) {
        stop();
        player = MediaPlayer.create(context, sound);
        if (player != null) {
            setVolume(player, volume);
            player.start();
        }
    }

    /**
     * Plays the sound like play, and hands the player to the listener once it is ready and playing.
     */
    public void playWithCallback(Context context, @RawRes int sound, int volume, MediaPlayer.OnPreparedListener listener) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + sound));
        } catch (IOException e) {
            player.release();
            player = null;
            return;
        }
        setVolume(player, volume);
        player.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
            listener.onPrepared(mediaPlayer);
        });
        player.prepareAsync();
    }

    /**
     * A 0–100 volume maps onto a logarithmic gain.
     */
    private static void setVolume(MediaPlayer player, int volume) {
        float gain = (float) (1 - Math.log(100 - Math.min(volume, 99)) / Math.log(100));
        player.setVolume(gain, gain);
    }

    /**
     * Applies a 0–100 volume to the sound playing now.
     */
    public void setVolume(int volume) {
        if (player != null) {
            setVolume(player, volume);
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
