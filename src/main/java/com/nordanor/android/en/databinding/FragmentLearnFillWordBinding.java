/*
 * Exposes the meaning text and the options container of its layout, both found once by id in the
 * constructor. Each field is null if the layout lacks that id.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class FragmentLearnFillWordBinding extends ViewDataBinding {

    public final TextView tvMeaning;
    /**
     * Typed as ViewGroup, so the view with this id must be a container.
     */
    public final ViewGroup layoutOptions;

    public FragmentLearnFillWordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvMeaning = root.findViewById(R.id.tvMeaning);
        layoutOptions = root.findViewById(R.id.layoutOptions);
    }
}
