package com.nordanor.android.en.ui.screen.trial;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * The four trial courses, A to D, are the courses with ids 1 to 4.
 */
public class TrialCourseViewModel extends BasePresenter<TrialCourseView> {

    @Inject
    public TrialCourseViewModel(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The intro popup shows on the first visit only.
     */
    @Override
    public void attachView(TrialCourseView view) {
        super.attachView(view);
        if (!getDataManager().isTrialIntroShown()) {
            getDataManager().setTrialIntroShown(true);
            view.onIntroShown();
        }
    }

    public boolean isUserSignedIn() {
        return isLoggedIn();
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    public void selectCourseA() {
        selectCourse(1);
    }

    public void selectCourseB() {
        selectCourse(2);
    }

    public void selectCourseC() {
        selectCourse(3);
    }

    public void selectCourseD() {
        selectCourse(4);
    }

    /**
     * Signed out, a course needs a login first; signed in, it becomes the selected course.
     */
    private void selectCourse(int courseId) {
        if (!isLoggedIn()) {
            view.openLogin();
            return;
        }
        getDataManager().setSelectedCourseId(courseId);
        view.onCourseSelected(courseId);
    }
}
