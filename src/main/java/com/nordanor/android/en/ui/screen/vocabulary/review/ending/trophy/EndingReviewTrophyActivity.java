/*
 * Trophy screen shown after a review. createIntent builds the launch intent, and the overrides
 * give BaseActivity the layout, the binding variable and the injection hook.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.ending.trophy;

import android.content.Context;
import android.content.Intent;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityEndingReviewTrophyBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;

/**
 * The trophy shown after a review.
 */
public class EndingReviewTrophyActivity extends BaseActivity<ActivityEndingReviewTrophyBinding, EndingReviewTrophyPresenter> {

    /**
     * No extras are added, so the screen needs nothing from its caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EndingReviewTrophyActivity.class);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ending_review_trophy;
    }
}
