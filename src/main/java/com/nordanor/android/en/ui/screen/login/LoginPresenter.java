/*
 * Presenter for the login screen: it sends email, Google and Facebook logins through DataManager,
 * turns their answers into view calls, and forwards button taps straight to the view. All three
 * logins share one callback, so they end the same way: the stored signed-in user and then the
 * guest route onward, or a failure call with no detail.
 */
package com.nordanor.android.en.ui.screen.login;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginView> {

    @Inject
    public LoginPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Read from DataManager on each call rather than kept in this presenter.
     */
    public int getSoundVolume() {
        return getDataManager().getSoundVolume();
    }

    public void loginWithEmail(String email, String password, String deviceToken, String lang) {
        getDataManager().loginWithEmail(email, password, deviceToken, lang, loginCallback());
    }

    public void loginWithGoogle(String email, String name, String id, String avatarUrl, String deviceToken, String lang) {
        getDataManager().loginWithGoogle(email, name, id, avatarUrl, deviceToken, lang, loginCallback());
    }

    public void loginWithFacebook(String email, String name, String id, String avatarUrl, String deviceToken, String lang) {
        getDataManager().loginWithFacebook(email, name, id, avatarUrl, deviceToken, lang, loginCallback());
    }

    /**
     * A login saves the session, then goes on to the dashboard the way a guest does.
     */
    private ApiService.Callback loginCallback() {
        return new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The user is stored before the view is called, so the session exists by the time
                // the screen moves on.
                getDataManager().saveSignedInUser(response);
                view.onContinueAsGuest();
            }

            @Override
            public void onError(Throwable error) {
                // The throwable is dropped; the view gets no message to show.
                view.onLoginFailed();
            }
        };
    }

    public void onClose() {
        view.onClose();
    }

    public void onRegisterClicked() {
        view.onRegisterClicked();
    }

    public void onForgotPasswordClicked() {
        view.onForgotPasswordClicked();
    }

    public void onContinueAsGuest() {
        view.onContinueAsGuest();
    }
}
