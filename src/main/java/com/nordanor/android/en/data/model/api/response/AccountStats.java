package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The account's learning statistics as the backend sends them.
 */
public class AccountStats {

    @SerializedName("level")
    private Level level;

    @SerializedName("english_level")
    private Level englishLevel;

    @SerializedName("highest_combo")
    private Combo highestCombo;

    public Level getLevel() {
        return level;
    }

    public Level getEnglishLevel() {
        return englishLevel;
    }

    public Combo getHighestCombo() {
        return highestCombo;
    }

    public static class Level {

        @SerializedName("level")
        private int level;

        @SerializedName("current_xp")
        private int currentXp;

        @SerializedName("max_xp")
        private int maxXp;

        public int getLevel() {
            return level;
        }

        public int getCurrentXp() {
            return currentXp;
        }

        public int getMaxXp() {
            return maxXp;
        }
    }

    public static class Combo {

        @SerializedName("combo")
        private int combo;

        public int getCombo() {
            return combo;
        }
    }
}
