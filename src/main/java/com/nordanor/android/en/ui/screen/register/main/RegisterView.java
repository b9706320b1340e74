/*
 * Callbacks for the main sign-up screen: navigation, the sign-up buttons, and the outcome of a
 * social login.
 */
package com.nordanor.android.en.ui.screen.register.main;

public interface RegisterView {

    void onBackClick();

    void onLoginClick();

    void onEmailRegisterClick();

    void onGoogleSignInClick();

    void onFacebookLoginClick();

    void onLoginSuccess();

    void onLoginError();

    void onLogoutAndShow(String message);
}
