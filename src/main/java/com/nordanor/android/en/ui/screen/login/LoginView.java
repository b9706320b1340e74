/*
 * Callbacks the login presenter drives: navigation, the three login buttons, and the outcome of a
 * login or logout.
 */
package com.nordanor.android.en.ui.screen.login;

public interface LoginView {

    void onClose();

    void onEmailLoginClicked();

    void onFacebookLoginClicked();

    void onGoogleSignInClicked();

    void onLoggedOut(String message);

    void onLoginFailed();

    void onRegisterClicked();

    void onForgotPasswordClicked();

    void onContinueAsGuest();
}
