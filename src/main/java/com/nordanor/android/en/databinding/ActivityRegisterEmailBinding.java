/*
 * Holds the views of an email registration form, all found by id under the root: name, email and
 * password inputs with an error text for each, a show-password toggle, a submit control with its
 * background and container, and back and login views. setVariable stores the presenter under id 1.
 * executeBindings routes back, login and show-password clicks to it through lambdas that read the
 * field on each click.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.register.email.RegisterEmailPresenter;

public class ActivityRegisterEmailBinding extends ViewDataBinding {

    public final EditText edtName;
    public final EditText edtEmail;
    public final EditText edtPassword;
    public final TextView txtNameError;
    public final TextView txtEmailError;
    public final TextView txtPasswordError;
    /**
     * btnShowPassword and btnSubmit are TextView fields, so their layout views must be TextView or
     * a subclass.
     */
    public final TextView btnShowPassword;
    public final TextView btnSubmit;
    public final View btnSubmitBackground;
    public final ViewGroup layoutSubmit;
    public final View btnBack;
    public final View btnLogin;

    /**
     * Null until setVariable receives id 1.
     */
    private RegisterEmailPresenter viewModel;

    public ActivityRegisterEmailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        edtName = root.findViewById(R.id.edtName);
        edtEmail = root.findViewById(R.id.edtEmail);
        edtPassword = root.findViewById(R.id.edtPassword);
        txtNameError = root.findViewById(R.id.txtNameError);
        txtEmailError = root.findViewById(R.id.txtEmailError);
        txtPasswordError = root.findViewById(R.id.txtPasswordError);
        btnShowPassword = root.findViewById(R.id.btnShowPassword);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        btnSubmitBackground = root.findViewById(R.id.btnSubmitBackground);
        layoutSubmit = root.findViewById(R.id.layoutSubmit);
        btnBack = root.findViewById(R.id.btnBack);
        btnLogin = root.findViewById(R.id.btnLogin);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids other than 1 return false and keep the current presenter.
        if (variableId != 1) {
            return false;
        }
        viewModel = (RegisterEmailPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        btnBack.setOnClickListener(v -> viewModel.goBack());
        btnLogin.setOnClickListener(v -> viewModel.goToLogin());
        // The toggle only calls the presenter; this binding does not change edtPassword itself.
        btnShowPassword.setOnClickListener(v -> viewModel.togglePasswordVisibility());
    }
}
