/*
 * Presenter for the FAQ screen: it keeps no state and only passes the back action on to its
 * FaqView.
 */
package com.nordanor.android.en.ui.screen.faq;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

public class FaqPresenter extends BasePresenter<FaqView> {

    @Inject
    public FaqPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public void goBack() {
        view.goBack();
    }
}
