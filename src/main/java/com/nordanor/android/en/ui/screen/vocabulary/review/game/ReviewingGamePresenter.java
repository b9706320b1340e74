/*
 * The review game's presenter adds nothing to BasePresenter, and its view type is the activity
 * itself.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.game;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

public class ReviewingGamePresenter extends BasePresenter<ReviewingGameActivity> {

    @Inject
    public ReviewingGamePresenter(DataManager dataManager) {
        super(dataManager);
    }
}
