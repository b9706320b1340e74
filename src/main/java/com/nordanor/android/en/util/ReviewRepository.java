package com.nordanor.android.en.util;

/**
 * Settings the review and music players read without a context: the data manager keeps the music
 * volume here as it saves it.
 */
public class ReviewRepository {

    private static final ReviewRepository INSTANCE = new ReviewRepository();

    private int musicVolume = 50;

    public static ReviewRepository getInstance() {
        return INSTANCE;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }
}
