/*
 * Every public getter passes its 1-based number and one three-entry table to pick, so every input,
 * even zero or negative, yields an id.
 */
package com.nordanor.android.en.util;

import com.nordanor.android.en.R;

/**
 * The art for each level, badge and streak level; numbers past the last picture get the last one.
 */
public class ResourceUtils {

    /**
     * Index 0 holds the art for number 1.
     */
    private static final int[] LEVEL_IMAGES = {R.drawable.img_level_1, R.drawable.img_level_2, R.drawable.img_level_3};
    private static final int[] LEVEL_ANIMATIONS = {R.raw.anim_level_1, R.raw.anim_level_2, R.raw.anim_level_3};
    private static final int[] BADGE_IMAGES = {R.drawable.img_badge_1, R.drawable.img_badge_2, R.drawable.img_badge_3};
    private static final int[] BADGE_ANIMATIONS = {R.raw.anim_badge_1, R.raw.anim_badge_2, R.raw.anim_badge_3};
    private static final int[] STREAK_LEVEL_IMAGES = {R.drawable.img_streak_level_1, R.drawable.img_streak_level_2,
            R.drawable.img_streak_level_3};

    /**
     * @param number counted from 1
     */
    private static int pick(int[] resources, int number) {
        // Clamps before indexing: 2 gives index 1, 7 gives min(7, 3) - 1 = 2, and 0 gives max(0,
        // -1) = 0, the first entry.
        return resources[Math.max(0, Math.min(number, resources.length) - 1)];
    }

    public static int getLevelImage(int level) {
        return pick(LEVEL_IMAGES, level);
    }

    public static int getLevelAnimation(int level) {
        return pick(LEVEL_ANIMATIONS, level);
    }

    public static int getAnimationResId(int badgeType) {
        return pick(BADGE_ANIMATIONS, badgeType);
    }

    public static int getBadgeResId(int badgeType) {
        return pick(BADGE_IMAGES, badgeType);
    }

    /**
     * Reads the badge animation table, so for the same number it returns what getAnimationResId
     * returns.
     */
    public static int getBadgeAnimation(int streakLevel) {
        return pick(BADGE_ANIMATIONS, streakLevel);
    }

    public static int getStreakLevelImage(int streakLevel) {
        return pick(STREAK_LEVEL_IMAGES, streakLevel);
    }
}
