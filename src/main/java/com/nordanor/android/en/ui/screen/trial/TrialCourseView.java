/*
 * Callbacks for the trial screen: login, the intro popup, a chosen course.
 */
package com.nordanor.android.en.ui.screen.trial;

public interface TrialCourseView {

    void openLogin();

    void onIntroShown();

    void onCourseSelected(int courseId);
}
