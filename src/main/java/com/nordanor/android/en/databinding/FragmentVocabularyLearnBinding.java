/*
 * Wraps the inflated root of its layout in the data-binding base class, without typed view fields.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentVocabularyLearnBinding extends ViewDataBinding {

    public FragmentVocabularyLearnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
