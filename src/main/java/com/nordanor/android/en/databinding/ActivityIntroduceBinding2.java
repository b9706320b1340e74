/*
 * Holds the views of an intro screen, found by id under the root view, and connects start and skip
 * clicks to a presenter stored through setVariable with id 1. executeBindings sets the two
 * listeners, and each one reads the presenter field only when clicked.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.introduce.IntroducePresenter;

public class ActivityIntroduceBinding2 extends ViewDataBinding {

    public final View btnClose;
    public final View layoutStart;
    public final View btnStart;
    public final View btnSkip;
    public final View btnTrial;
    public final ViewGroup layoutTrial;
    public final LottieAnimationView animIntro;

    /**
     * Null until setVariable receives id 1.
     */
    private IntroducePresenter viewModel;

    public ActivityIntroduceBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btnClose);
        layoutStart = root.findViewById(R.id.layoutStart);
        btnStart = root.findViewById(R.id.btnStart);
        btnSkip = root.findViewById(R.id.btnSkip);
        btnTrial = root.findViewById(R.id.btnTrial);
        layoutTrial = root.findViewById(R.id.layoutTrial);
        animIntro = root.findViewById(R.id.animIntro);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        viewModel = (IntroducePresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // A click on btnStart calls onTrialSelected on the stored presenter; btnSkip calls
        // goToDashboard. Both need the presenter set first.
        btnStart.setOnClickListener(v -> viewModel.onTrialSelected());
        btnSkip.setOnClickListener(v -> viewModel.goToDashboard());
    }
}
