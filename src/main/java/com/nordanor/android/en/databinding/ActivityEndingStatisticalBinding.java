package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityEndingStatisticalBinding extends ViewDataBinding {

    public ActivityEndingStatisticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
