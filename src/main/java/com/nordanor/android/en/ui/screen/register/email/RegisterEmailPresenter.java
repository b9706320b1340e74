/*
 * Presenter for email sign-up: register sends the form through DataManager, stores the signed-in
 * user on success and reports the outcome to the view; the other methods forward taps to the view.
 */
package com.nordanor.android.en.ui.screen.register.email;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import javax.inject.Inject;

public class RegisterEmailPresenter extends BasePresenter<RegisterEmailView> {

    @Inject
    public RegisterEmailPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public int getSoundVolume() {
        return getDataManager().getSoundVolume();
    }

    public void register(String name, String email, String level, String password, String deviceToken, String lang) {
        getDataManager().register(name, email, level, password, deviceToken, lang, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Saved first, so the account is in place before the view reacts to the success.
                getDataManager().saveSignedInUser(response);
                view.onRegistrationSuccess();
            }

            @Override
            public void onError(Throwable error) {
                // Only the throwable's message reaches the view, and it may be null when the error
                // carries none.
                view.onRegisterError(error.getMessage());
            }
        });
    }

    public void goBack() {
        view.goBack();
    }

    public void goToLogin() {
        view.goToLogin();
    }

    public void togglePasswordVisibility() {
        view.togglePasswordVisibility();
    }
}
