/*
 * Callbacks for the email sign-up screen: navigation, password visibility, submission, and its
 * success or error.
 */
package com.nordanor.android.en.ui.screen.register.email;

public interface RegisterEmailView {

    void goBack();

    void submitRegistration();

    void onRegisterError(String message);

    void onRegistrationSuccess();

    void togglePasswordVisibility();

    void goToLogin();

    void showErrorAndExit(String message);
}
