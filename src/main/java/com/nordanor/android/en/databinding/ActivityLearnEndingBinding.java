/*
 * Exposes the views of a learning ending screen (text, image, progress bar and animation views,
 * plus continue, retry and dashboard controls), found by id under the root view. The view model
 * comes in through setVariable under id 1. executeBindings connects only the dashboard view to it,
 * and that listener reads the field at click time, so the model must be set before that click.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.LearnEndingViewModel;

public class ActivityLearnEndingBinding extends ViewDataBinding {

    public final TextView tvNextLevel;
    public final TextView tvLearnedWord;
    public final ViewGroup layoutContinue;
    /**
     * layoutReward is a plain View while the other layouts are ViewGroup, so only View methods are
     * available on it without a cast.
     */
    public final View layoutReward;
    public final ViewGroup layoutRetry;
    public final View btnContinue;
    public final View btnRetry;
    public final ImageView imgLevel;
    public final ProgressBar progressLevel;
    public final LottieAnimationView animLevel;
    public final View btnDashboard;

    /**
     * Null until setVariable is called with id 1.
     */
    private LearnEndingViewModel viewModel;

    public ActivityLearnEndingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvNextLevel = root.findViewById(R.id.tvNextLevel);
        tvLearnedWord = root.findViewById(R.id.tvLearnedWord);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        layoutReward = root.findViewById(R.id.layoutReward);
        layoutRetry = root.findViewById(R.id.layoutRetry);
        btnContinue = root.findViewById(R.id.btnContinue);
        btnRetry = root.findViewById(R.id.btnRetry);
        imgLevel = root.findViewById(R.id.imgLevel);
        progressLevel = root.findViewById(R.id.progressLevel);
        animLevel = root.findViewById(R.id.animLevel);
        btnDashboard = root.findViewById(R.id.btnDashboard);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false and leaves the stored view model as it was.
        if (variableId != 1) {
            return false;
        }
        viewModel = (LearnEndingViewModel) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The click calls openDashboard on the view model stored at that moment.
        btnDashboard.setOnClickListener(v -> viewModel.openDashboard());
    }
}
