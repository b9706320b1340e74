/*
 * Presenter for the language screen; it adds nothing to BasePresenter beyond receiving the
 * injected DataManager.
 */
package com.nordanor.android.en.ui.screen.language;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

public class LanguagePresenter extends BasePresenter<LanguageView> {

    @Inject
    public LanguagePresenter(DataManager dataManager) {
        super(dataManager);
    }
}
