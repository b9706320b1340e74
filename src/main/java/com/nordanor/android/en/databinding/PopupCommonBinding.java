/*
 * Holds the icon, question text and agree/disagree buttons of a two-choice popup, each looked up
 * once by id in the constructor. Click handling is left to whoever owns the binding, and a field
 * is null when its id is missing.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class PopupCommonBinding extends ViewDataBinding {

    public final ImageView imgIcon;
    public final TextView tvQuestion;
    /**
     * Both buttons must be Button views in the layout, or the constructor throws
     * ClassCastException.
     */
    public final Button btnAgree;
    public final Button btnDisagree;

    public PopupCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgIcon = root.findViewById(R.id.imgIcon);
        tvQuestion = root.findViewById(R.id.tvQuestion);
        btnAgree = root.findViewById(R.id.btnAgree);
        btnDisagree = root.findViewById(R.id.btnDisagree);
    }
}
