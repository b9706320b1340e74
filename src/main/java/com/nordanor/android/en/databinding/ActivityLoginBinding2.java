package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityLoginBinding2 extends ViewDataBinding {

    public ActivityLoginBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
