/*
 * Exposes the start-review button of its layout, found once by id in the constructor. It is typed
 * as a plain View, so any view type works for it, and it is null if the id is missing.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class FragmentVocabularyRelaxBinding extends ViewDataBinding {

    public final View btnStartReview;

    public FragmentVocabularyRelaxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnStartReview = root.findViewById(R.id.btnStartReview);
    }
}
