/*
 * Screen callbacks of the learning game; its presenter calls showRetryScreen as review begins,
 * then markLessonCompleted and openEndingScreen after review's last word.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.game;

public interface LearningGameView {

    void onCheckAnswer();

    void showRetryScreen();

    void advanceProgressThenCheck();

    void toggleExplanation();

    void showErrorReportSheet();

    void playWordAudio();

    void showExitDialog();

    void markLessonCompleted();

    void openEndingScreen();
}
