/*
 * Callbacks for the lesson streak screen. EndingStreakDayPresenter calls showProgress,
 * startCountdown, onContinue and onError, and never calls the loading or data-state ones.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday;

public interface EndingStreakDayView {

    void startCountdown(String endOfDay);

    void showProgress(int maxXP, int newXP, int oldXP, int badgeType, int streakDay);

    void onContinue();

    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    void onDataLoaded();

    void onDataEmpty();
}
