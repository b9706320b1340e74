/*
 * Screen for the review game. createIntent builds the launch intent, and the overrides give
 * BaseActivity the layout, the binding variable and the injection hook.
 */
package com.nordanor.android.en.ui.screen.vocabulary.review.game;

import android.content.Context;
import android.content.Intent;

import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityReviewingGameBinding;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.ui.base.BaseActivity;

/**
 * The review game.
 */
public class ReviewingGameActivity extends BaseActivity<ActivityReviewingGameBinding, ReviewingGamePresenter> {

    /**
     * No extras are added, so the game starts without input from the caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ReviewingGameActivity.class);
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
        return R.layout.activity_reviewing_game;
    }
}
