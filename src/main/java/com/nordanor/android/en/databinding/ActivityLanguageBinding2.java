package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLanguageBinding2 extends ViewDataBinding {

    public ActivityLanguageBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
