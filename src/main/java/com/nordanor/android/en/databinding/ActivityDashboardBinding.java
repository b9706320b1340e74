/*
 * Data binding for a root view that exposes no child views, binds no variables, and only passes
 * the root to ViewDataBinding.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityDashboardBinding extends ViewDataBinding {

    public ActivityDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
