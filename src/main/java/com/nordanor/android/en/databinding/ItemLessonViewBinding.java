/*
 * Wraps this item layout's inflated root in the data-binding base class, with no view fields.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemLessonViewBinding extends ViewDataBinding {

    public ItemLessonViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
