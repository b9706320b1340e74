/*
 * Data binding for its root view that looks up the courseList RecyclerView once, in the
 * constructor. findViewById leaves it null if no view has that id.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.R;

public class ActivityChooseCourseBinding extends ViewDataBinding {

    public final RecyclerView courseList;

    public ActivityChooseCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        courseList = root.findViewById(R.id.courseList);
    }
}
