/*
 * Presenter for the main sign-up screen, which offers Google and Facebook sign-in; both go through
 * DataManager with one shared callback and end in the same success or error call on the view.
 */
package com.nordanor.android.en.ui.screen.register.main;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import javax.inject.Inject;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    @Inject
    public RegisterPresenter(DataManager dataManager) {
        super(dataManager);
    }

    public int getSoundVolume() {
        return getDataManager().getSoundVolume();
    }

    public void loginWithGoogle(String email, String name, String id, String avatar, String deviceToken, String lang) {
        getDataManager().loginWithGoogle(email, name, id, avatar, deviceToken, lang, loginCallback());
    }

    public void loginWithFacebook(String email, String name, String id, String avatar, String deviceToken, String lang) {
        getDataManager().loginWithFacebook(email, name, id, avatar, deviceToken, lang, loginCallback());
    }

    /**
     * Unlike the login screen, success here calls onLoginSuccess instead of the guest route, and
     * errors reach the view without detail.
     */
    private ApiService.Callback loginCallback() {
        return new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Stored before the view hears of the success, so the session exists when it
                // navigates.
                getDataManager().saveSignedInUser(response);
                view.onLoginSuccess();
            }

            @Override
            public void onError(Throwable error) {
                view.onLoginError();
            }
        };
    }

    public void onBackClick() {
        view.onBackClick();
    }

    public void onLoginClick() {
        view.onLoginClick();
    }
}
