/*
 * Keeps the views of a login screen, found by id under the root: email and password fields with
 * their error texts, the login control and its background, social buttons, and close, register,
 * forgot-password and guest views. The presenter is stored by setVariable under id 1.
 * executeBindings routes four clicks to it through lambdas that read the field at click time.
 */
package com.nordanor.android.en.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.login.LoginPresenter;

public class ActivityLoginBinding2 extends ViewDataBinding {

    public final EditText edtEmail;
    public final EditText edtPassword;
    public final TextView tvEmailError;
    public final TextView tvPasswordError;
    public final View layoutLoginBackground;
    /**
     * btnLogin is typed as TextView, so the view with this id must be a TextView or subclass for
     * the assignment to succeed.
     */
    public final TextView btnLogin;
    public final ViewGroup layoutLogin;
    public final View btnGoogle;
    public final View btnFacebook;
    public final ViewGroup layoutSocial;
    public final View btnClose;
    public final View btnRegister;
    public final View btnForgotPassword;
    public final View btnGuest;

    /**
     * Null until setVariable receives id 1; all four listeners depend on it.
     */
    private LoginPresenter viewModel;

    public ActivityLoginBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        edtEmail = root.findViewById(R.id.edtEmail);
        edtPassword = root.findViewById(R.id.edtPassword);
        tvEmailError = root.findViewById(R.id.tvEmailError);
        tvPasswordError = root.findViewById(R.id.tvPasswordError);
        layoutLoginBackground = root.findViewById(R.id.layoutLoginBackground);
        btnLogin = root.findViewById(R.id.btnLogin);
        layoutLogin = root.findViewById(R.id.layoutLogin);
        btnGoogle = root.findViewById(R.id.btnGoogle);
        btnFacebook = root.findViewById(R.id.btnFacebook);
        layoutSocial = root.findViewById(R.id.layoutSocial);
        btnClose = root.findViewById(R.id.btnClose);
        btnRegister = root.findViewById(R.id.btnRegister);
        btnForgotPassword = root.findViewById(R.id.btnForgotPassword);
        btnGuest = root.findViewById(R.id.btnGuest);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any id other than 1 returns false without changing the presenter.
        if (variableId != 1) {
            return false;
        }
        viewModel = (LoginPresenter) value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only close, register, forgot-password and guest get listeners here; the login and social
        // views do not.
        btnClose.setOnClickListener(v -> viewModel.onClose());
        btnRegister.setOnClickListener(v -> viewModel.onRegisterClicked());
        btnForgotPassword.setOnClickListener(v -> viewModel.onForgotPasswordClicked());
        btnGuest.setOnClickListener(v -> viewModel.onContinueAsGuest());
    }
}
