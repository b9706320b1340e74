/*
 * Routing targets the splash screen can open once it is done.
 */
package com.nordanor.android.en.ui.screen.splash;

public interface SplashView {

    void onDismissed();

    void openTrialCourse();

    void openIntroduce();

    void openLanguageScreen();

    void openDashboard();
}
