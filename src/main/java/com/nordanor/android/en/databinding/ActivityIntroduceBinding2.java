package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityIntroduceBinding2 extends ViewDataBinding {

    public ActivityIntroduceBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
