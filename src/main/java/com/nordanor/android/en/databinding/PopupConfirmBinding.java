/*
 * Holds the icon, message text and single confirm button of a one-choice popup, each found once by
 * id when the binding is built. Wiring the button is left to the caller, and a missing id leaves
 * its field null.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class PopupConfirmBinding extends ViewDataBinding {

    public final ImageView imgIcon;
    public final TextView tvMessage;
    public final Button btnConfirm;

    public PopupConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgIcon = root.findViewById(R.id.imgIcon);
        tvMessage = root.findViewById(R.id.tvMessage);
        btnConfirm = root.findViewById(R.id.btnConfirm);
    }
}
