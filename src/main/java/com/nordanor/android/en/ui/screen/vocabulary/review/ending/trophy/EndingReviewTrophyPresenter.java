package com.nordanor.android.en.ui.screen.vocabulary.review.ending.trophy;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * The trophy screen's presenter has no behaviour of its own, and its view type is the activity
 * itself, not an interface.
 */
public class EndingReviewTrophyPresenter extends BasePresenter<EndingReviewTrophyActivity> {

    @Inject
    public EndingReviewTrophyPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
