/*
 * Callbacks for the review streak screen; the presenter calls showStreakDay before
 * updateStreakProgress, and setEndTime from onStreakAnimationFinished.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday;

public interface EndingReviewStreakDayView {

    void openReviewingGame();

    void updateStreakProgress(int maxValue, int currentValue, int minValue, int dayIndex);

    void openDashboardWithLesson();

    void setEndTime(String endTime);

    void openTrophyOrPerfectTime();

    void exitToDashboard();

    void showStreakDay(int day);

    void showPerfectTimePrompt();
}
