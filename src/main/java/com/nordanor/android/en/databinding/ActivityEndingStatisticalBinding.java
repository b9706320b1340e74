/*
 * Caches seven views of a statistics ending screen, found by id under the given root during
 * construction, and exposes them through public final fields. It accepts no variable and attaches
 * no click handling itself, so the buttons and the word list are only reachable through these
 * fields.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;

public class ActivityEndingStatisticalBinding extends ViewDataBinding {

    public final ViewGroup layoutNext;
    public final ViewGroup layoutFinish;
    public final View btnNext;
    public final View btnDashboard;
    public final View btnReview;
    public final TextView dashboardLabel;
    public final RecyclerView rvWords;

    /**
     * A view missing from the inflated layout leaves its field null, since findViewById returns
     * null when nothing matches the id.
     */
    public ActivityEndingStatisticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutNext = root.findViewById(R.id.layoutNext);
        layoutFinish = root.findViewById(R.id.layoutFinish);
        btnNext = root.findViewById(R.id.btnNext);
        btnDashboard = root.findViewById(R.id.btnDashboard);
        btnReview = root.findViewById(R.id.btnReview);
        dashboardLabel = root.findViewById(R.id.dashboardLabel);
        rvWords = root.findViewById(R.id.rvWords);
    }
}
