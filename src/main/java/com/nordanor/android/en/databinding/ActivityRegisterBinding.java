/*
 * Exposes the views of a registration choice screen, found by id under the root: an email
 * registration button and layout, social buttons, and back and login views. setVariable stores the
 * presenter under id 1. executeBindings sends back and login clicks to it, reading the field when
 * each click occurs.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.register.main.RegisterPresenter;

public class ActivityRegisterBinding extends ViewDataBinding {

    public final View btnRegisterEmail;
    public final ViewGroup layoutRegisterEmail;
    public final View btnGoogle;
    public final View btnFacebook;
    public final ViewGroup layoutSocial;
    public final View btnBack;
    public final View btnLogin;

    /**
     * Null until setVariable is called with id 1.
     */
    private RegisterPresenter viewModel;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnRegisterEmail = root.findViewById(R.id.btnRegisterEmail);
        layoutRegisterEmail = root.findViewById(R.id.layoutRegisterEmail);
        btnGoogle = root.findViewById(R.id.btnGoogle);
        btnFacebook = root.findViewById(R.id.btnFacebook);
        layoutSocial = root.findViewById(R.id.layoutSocial);
        btnBack = root.findViewById(R.id.btnBack);
        btnLogin = root.findViewById(R.id.btnLogin);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other id returns false and leaves the presenter in place.
        if (variableId != 1) {
            return false;
        }
        viewModel = (RegisterPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only btnBack and btnLogin get listeners in this method.
        btnBack.setOnClickListener(v -> viewModel.onBackClick());
        btnLogin.setOnClickListener(v -> viewModel.onLoginClick());
    }
}
