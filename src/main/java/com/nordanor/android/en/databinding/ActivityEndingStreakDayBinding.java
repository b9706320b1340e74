/*
 * Exposes the views of a streak-day ending screen, found by id under the root view, and connects
 * the skip view to a presenter. setVariable stores the presenter under id 1, and executeBindings
 * attaches one listener that reads it at click time, so the presenter has to be stored before the
 * skip view can be clicked.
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
import com.nordanor.android.en.ui.screen.vocabulary.learn.ending.streakday.EndingStreakDayPresenter;

public class ActivityEndingStreakDayBinding extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final TextView tvStreakDay;
    public final TextView tvMessage;
    public final LottieAnimationView animationView;
    public final ImageView imgBadge;
    public final ViewGroup layoutContinue;
    public final View btnContinue;
    public final View btnSkip;

    /**
     * Null until setVariable is called with id 1.
     */
    private EndingStreakDayPresenter viewModel;

    public ActivityEndingStreakDayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        tvStreakDay = root.findViewById(R.id.tvStreakDay);
        tvMessage = root.findViewById(R.id.tvMessage);
        animationView = root.findViewById(R.id.animationView);
        imgBadge = root.findViewById(R.id.imgBadge);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        btnContinue = root.findViewById(R.id.btnContinue);
        btnSkip = root.findViewById(R.id.btnSkip);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids other than 1 are rejected with false and leave the stored presenter unchanged.
        if (variableId != 1) {
            return false;
        }
        viewModel = (EndingStreakDayPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only btnSkip gets a listener here; a click calls onContinue on whichever presenter is
        // stored at that moment.
        btnSkip.setOnClickListener(v -> viewModel.onContinue());
    }
}
