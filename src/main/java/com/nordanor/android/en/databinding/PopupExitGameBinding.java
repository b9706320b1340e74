/*
 * Exposes the exit and stay buttons of the exit popup as plain Views, found once by id.
 * ExitConfirmDialog wires their clicks.
 */
package com.nordanor.android.en.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;

public class PopupExitGameBinding extends ViewDataBinding {

    public final View btnExit;
    public final View btnStay;

    public PopupExitGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnExit = root.findViewById(R.id.btnExit);
        btnStay = root.findViewById(R.id.btnStay);
    }
}
