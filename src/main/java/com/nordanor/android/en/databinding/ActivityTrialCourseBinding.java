/*
 * Holds typed references to four course cards and their four buttons, each looked up once by id in
 * the constructor so callers avoid repeated findViewById calls. A field is null when the layout
 * has no view with that id, because findViewById returns null in that case.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class ActivityTrialCourseBinding extends ViewDataBinding {

    /**
     * Each button view must be a TextView or a subclass such as Button, or the assignment in the
     * constructor throws ClassCastException.
     */
    public final TextView courseAButton;
    public final TextView courseBButton;
    public final TextView courseCButton;
    public final TextView courseDButton;
    /**
     * Typed as ViewGroup, so the card views in the layout must be containers or the constructor
     * fails with ClassCastException.
     */
    public final ViewGroup courseACard;
    public final ViewGroup courseBCard;
    public final ViewGroup courseCCard;
    public final ViewGroup courseDCard;

    public ActivityTrialCourseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        courseAButton = root.findViewById(R.id.courseAButton);
        courseBButton = root.findViewById(R.id.courseBButton);
        courseCButton = root.findViewById(R.id.courseCButton);
        courseDButton = root.findViewById(R.id.courseDButton);
        courseACard = root.findViewById(R.id.courseACard);
        courseBCard = root.findViewById(R.id.courseBCard);
        courseCCard = root.findViewById(R.id.courseCCard);
        courseDCard = root.findViewById(R.id.courseDCard);
    }
}
