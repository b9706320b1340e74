/*
 * Data binding that looks up eight views of its root once, in the constructor, and wires the done
 * button to an EndingPerfectTimePresenter. setVariable stores the presenter, and executeBindings
 * attaches the click listener that later calls it.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.vocabulary.perfecttime.EndingPerfectTimePresenter;

public class ActivityEndingPerfectTimeBinding2 extends ViewDataBinding {

    public final View closeButton;
    public final ViewGroup closeButtonContainer;
    public final View waitButton;
    public final View countdownLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView countdownText;
    public final View btnDone;

    private EndingPerfectTimePresenter viewModel;

    public ActivityEndingPerfectTimeBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
        closeButtonContainer = root.findViewById(R.id.closeButtonContainer);
        waitButton = root.findViewById(R.id.waitButton);
        countdownLayout = root.findViewById(R.id.countdownLayout);
        titleText = root.findViewById(R.id.titleText);
        descriptionText = root.findViewById(R.id.descriptionText);
        countdownText = root.findViewById(R.id.countdownText);
        btnDone = root.findViewById(R.id.btnDone);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 is the only one accepted; any other id returns false, so the caller knows
        // it was not set here. A value of another type throws ClassCastException at the cast.
        if (variableId != 1) {
            return false;
        }
        viewModel = (EndingPerfectTimePresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The lambda reads viewModel when the button is clicked, not now. The presenter set most
        // recently receives the click, and one must be set by then.
        btnDone.setOnClickListener(v -> viewModel.goToDashboardAndFinish());
    }
}
