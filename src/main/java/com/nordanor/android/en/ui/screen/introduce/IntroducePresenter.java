/*
 * Presenter for the intro screen: it records that the intro was shown, reads the sound and music
 * volumes from the data manager, and passes the trial and dashboard choices on to its view.
 */
package com.nordanor.android.en.ui.screen.introduce;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

public class IntroducePresenter extends BasePresenter<IntroduceView> {

    @Inject
    public IntroducePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The intro is playing: later launches go on to the trial course.
     */
    public void startIntro() {
        getDataManager().setIntroShown(true);
    }

    public int getSoundVolume() {
        return getDataManager().getSoundVolume();
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    /**
     * Only forwards to the view; no choice is stored here.
     */
    public void onTrialSelected() {
        view.onTrialSelected();
    }

    public void goToDashboard() {
        view.goToDashboard();
    }
}
