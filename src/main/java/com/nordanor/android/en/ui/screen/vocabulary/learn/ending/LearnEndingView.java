/*
 * Callbacks for the end of a learning session: saving, next step, dashboard, level progress and
 * messages.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending;

public interface LearnEndingView {

    void onLearnSessionSaved();

    void onNextStep();

    void submitLearnResult();

    void openDashboard();

    void showLevelProgress(int maxReward, int accumulated, int baseReward, int level);

    void onLayoutReady();

    void onMessage(String message);
}
