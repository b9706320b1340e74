/*
 * Screen actions for the intro: start the trial or open the dashboard.
 */
package com.nordanor.android.en.ui.screen.introduce;

public interface IntroduceView {

    void onTrialSelected();

    void goToDashboard();
}
