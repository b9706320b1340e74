/*
 * Gson model of the account's learning statistics, with each nested class mapping one JSON object.
 * level, englishLevel and highestCombo stay null when the JSON lacks them. The three range objects
 * are instead created as all-zero instances by their field initializers, so a missing key leaves
 * zeros rather than null.
 */
package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The account's learning statistics as the backend sends them.
 */
public class AccountStats {

    /**
     * Same shape as english_level below: a level number, the XP gained in it and the XP that fills
     * it.
     */
    @SerializedName("level")
    private Level level;

    @SerializedName("english_level")
    private Level englishLevel;

    @SerializedName("highest_combo")
    private Combo highestCombo;

    // Stored stats are read before the backend ever sent them, so the ranges start at zero
    @SerializedName("level_progress")
    private LevelProgress levelProgress = new LevelProgress();

    @SerializedName("progress_range")
    private ProgressRange progressRange = new ProgressRange();

    @SerializedName("streak_level")
    private StreakLevel streakLevel = new StreakLevel();

    public Level getLevel() {
        return level;
    }

    public Level getEnglishLevel() {
        return englishLevel;
    }

    public Combo getHighestCombo() {
        return highestCombo;
    }

    public LevelProgress getLevelProgress() {
        return levelProgress;
    }

    public ProgressRange getProgressRange() {
        return progressRange;
    }

    public StreakLevel getStreakLevel() {
        return streakLevel;
    }

    public static class Level {

        /**
         * The level number; currentXp counts up toward maxXp within this level.
         */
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

        /**
         * The best combo as one number; a missing key leaves 0.
         */
        @SerializedName("combo")
        private int combo;

        public int getCombo() {
            return combo;
        }
    }

    /**
     * Words learned in all, and the counts where the current level starts and the next begins.
     */
    public static class LevelProgress {

        /**
         * Example: with levelStartCount 100 and nextLevelCount 200, a learnedCount of 130 sits 30
         * words into a level that spans 100 words.
         */
        @SerializedName("learned_count")
        private int learnedCount;

        @SerializedName("next_level_count")
        private int nextLevelCount;

        @SerializedName("level_start_count")
        private int levelStartCount;

        public int getLearnedCount() {
            return learnedCount;
        }

        public int getNextLevelCount() {
            return nextLevelCount;
        }

        public int getLevelStartCount() {
            return levelStartCount;
        }
    }

    /**
     * The day-streak XP: where it stands and the current badge's range.
     */
    public static class ProgressRange {

        /**
         * start is where the XP stands, and min and max bound the current badge. All three stay 0
         * until a JSON value sets them.
         */
        @SerializedName("start")
        private int start;

        @SerializedName("min")
        private int min;

        @SerializedName("max")
        private int max;

        public int getStart() {
            return start;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * The review streak: where it stands and the current streak level's range.
     */
    public static class StreakLevel {

        /**
         * current is the streak now, and lowerBound and upperBound bound its level. All three stay
         * 0 until the backend sends them.
         */
        @SerializedName("current")
        private int current;

        @SerializedName("lower_bound")
        private int lowerBound;

        @SerializedName("upper_bound")
        private int upperBound;

        public int getCurrent() {
            return current;
        }

        public int getLowerBound() {
            return lowerBound;
        }

        public int getUpperBound() {
            return upperBound;
        }
    }
}
