/*
 * Callbacks for the perfect-time screen; newTargetTime is null when the backend sent no time.
 */
package com.nordanor.android.en.ui.screen.vocabulary.perfecttime;

public interface EndingPerfectTimeView {

    void onDataReady();

    void goToDashboardAndFinish();

    void onProgressUpdated(String newTargetTime, int wordCount);
}
