/*
 * Exposes the title text view of one list item, found once by id when the binding is built. The
 * field is null if that id is absent from the layout.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class ItemChooseTrialCourseBinding extends ViewDataBinding {

    public final TextView tvTitle;

    public ItemChooseTrialCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
