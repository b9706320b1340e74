/*
 * Countdown target text and dialog actions for the statistics screen.
 */
package com.nordanor.android.en.ui.screen.vocabulary.learn.ending.statistical;

public interface EndingStatisticalView {

    void startCountdown(String endOfDay);

    void onDialogAction(String tag, int action);
}
