/*
 * Presenter for the dashboard that adds nothing to BasePresenter; the DashboardActivity itself is
 * its view, and its DataManager is injected.
 */
package com.nordanor.android.en.ui.screen.dashboard;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

public class DashboardPresenter extends BasePresenter<DashboardActivity> {

    @Inject
    public DashboardPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
