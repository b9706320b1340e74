/*
 * Keeps up to three MediaPlayer instances: one for music, one for effects and one for a word's
 * audio file. Sounds of different kinds can overlap, while a new sound of the same kind cuts off
 * the old one. Every play method hands its new player to replace, which releases that slot's
 * previous player, sets the gain, attaches the completion listener and starts playback. release
 * frees all three players and empties the slots.
 */
package com.nordanor.android.en.audio;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import java.io.IOException;

/**
 * The learning game's sounds: one music track, one effect and one word's audio at a time, each at
 * a 0–100 volume mapped onto a logarithmic gain.
 */
public class SoundPlayer {

    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private MediaPlayer music;
    private MediaPlayer effect;
    private MediaPlayer file;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public void playMusic(Context context, @RawRes int sound, int volume, MediaPlayer.OnCompletionListener listener) {
        // MediaPlayer.create prepares the sound. If it fails and returns null, the old music is
        // still released and the slot becomes null.
        music = replace(music, MediaPlayer.create(context, sound), volume, listener);
    }

    public void playEffect(Context context, @RawRes int sound, int volume) {
        effect = replace(effect, MediaPlayer.create(context, sound), volume, null);
    }

    public void playEffectWithCompletion(Context context, @RawRes int sound, MediaPlayer.OnCompletionListener listener, int volume) {
        effect = replace(effect, MediaPlayer.create(context, sound), volume, listener);
    }

    /**
     * Plays an audio file at full volume; a file that can't be read plays nothing.
     */
    public void playFile(Context context, String path, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            player.release();
            return;
        }
        // A volume of 99 maps to a gain of 1, full volume. A file that fails to load returns
        // before this line, so the previous file keeps playing.
        file = replace(file, player, 99, listener);
    }

    private static MediaPlayer replace(MediaPlayer old, MediaPlayer player, int volume, MediaPlayer.OnCompletionListener listener) {
        release(old);
        if (player != null) {
            // Example: volume 100 or 99 gives 1 − log(1)/log(100) = 1; volume 50 gives 1 −
            // log(50)/log(100) ≈ 0.15; volume 0 gives 1 − 1 = 0.
            float gain = (float) (1 - Math.log(100 - Math.min(volume, 99)) / Math.log(100));
            player.setVolume(gain, gain);
            player.setOnCompletionListener(listener);
            player.start();
        }
        return player;
    }

    private static void release(MediaPlayer player) {
        if (player != null) {
            player.release();
        }
    }

    public void release() {
        release(music);
        release(effect);
        release(file);
        music = effect = file = null;
    }
}
