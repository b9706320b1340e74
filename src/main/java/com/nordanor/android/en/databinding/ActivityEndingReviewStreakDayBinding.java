/*
 * Holds direct references to the views of a streak-day review ending screen, looked up once by id
 * under the root view, and routes three clicks to a presenter. The presenter arrives through
 * setVariable and is kept in a private field. executeBindings, which the ViewDataBinding base
 * class runs, attaches listeners whose lambdas read that field each time a click happens. So a
 * presenter must be set before any of those three views is clicked, and replacing it later
 * redirects clicks without attaching the listeners again.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.review.ending.streakday.EndingReviewStreakDayPresenter;

public class ActivityEndingReviewStreakDayBinding extends ViewDataBinding {

    public final LottieAnimationView imgBadge;
    public final ImageView imgStreakLevel;
    public final ProgressBar progressStreak;
    public final ViewGroup layoutDashboardActions;
    public final ViewGroup layoutContinue;
    public final ViewGroup layoutReviewReady;
    public final ViewGroup layoutDashboardHint;
    public final Button btnContinue;
    public final Button btnDashboard;
    public final Button btnStartLesson;
    public final TextView tvStreakDay;
    public final TextView tvStreakNotice;
    public final View btnClose;
    public final View btnPerfectTime;
    public final View btnReviewAgain;

    /**
     * Written only by setVariable; stays null until a call with id 1 arrives.
     */
    private EndingReviewStreakDayPresenter viewModel;

    /**
     * Each findViewById searches the subtree under root by id and returns null when the layout has
     * no view with that id, so any public field can be null. The fields are final, so these
     * lookups run once per binding.
     */
    public ActivityEndingReviewStreakDayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgBadge = root.findViewById(R.id.imgBadge);
        imgStreakLevel = root.findViewById(R.id.imgStreakLevel);
        progressStreak = root.findViewById(R.id.progressStreak);
        layoutDashboardActions = root.findViewById(R.id.layoutDashboardActions);
        layoutContinue = root.findViewById(R.id.layoutContinue);
        layoutReviewReady = root.findViewById(R.id.layoutReviewReady);
        layoutDashboardHint = root.findViewById(R.id.layoutDashboardHint);
        btnContinue = root.findViewById(R.id.btnContinue);
        btnDashboard = root.findViewById(R.id.btnDashboard);
        btnStartLesson = root.findViewById(R.id.btnStartLesson);
        tvStreakDay = root.findViewById(R.id.tvStreakDay);
        tvStreakNotice = root.findViewById(R.id.tvStreakNotice);
        btnClose = root.findViewById(R.id.btnClose);
        btnPerfectTime = root.findViewById(R.id.btnPerfectTime);
        btnReviewAgain = root.findViewById(R.id.btnReviewAgain);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Only variable id 1 is accepted; any other id returns false and leaves viewModel
        // unchanged, which tells the caller this binding did not take the value.
        if (variableId != 1) {
            return false;
        }
        // The cast throws ClassCastException if value is not this presenter type; a null value
        // passes the cast and clears the field.
        viewModel = (EndingReviewStreakDayPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Each lambda dereferences viewModel when the click happens, not when the listener is
        // attached.
        btnClose.setOnClickListener(v -> viewModel.exitToDashboard());
        btnPerfectTime.setOnClickListener(v -> viewModel.showPerfectTimePrompt());
        btnReviewAgain.setOnClickListener(v -> viewModel.openReviewingGame());
    }
}
