package com.nordanor.android.en.ui.screen.splash;

import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import javax.inject.Inject;

public class SplashViewModel extends BasePresenter<SplashView> {

    @Inject
    public SplashViewModel(DataManager dataManager) {
        super(dataManager);
    }

    public DataManager getPreferences() {
        return getDataManager();
    }

    public boolean isUserSignedIn() {
        return isLoggedIn();
    }

    /**
     * Asks the backend to renew the signed-in user's session, and keeps the user it answers with.
     */
    public void refreshSession() {
        getDataManager().refreshSession(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                getDataManager().saveUser(response);
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "refreshSession");
            }
        });
    }

    public void saveSession() {
        getDataManager().saveSession();
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    public void setMusicVolume(int volume) {
        getDataManager().setMusicVolume(volume);
    }

    public void setEffectVolume(int volume) {
        getDataManager().setSoundVolume(volume);
    }

    /**
     * Routes by the stored state: the language screen until a language is chosen, then the
     * dashboard for a signed-in user, the trial course once the intro was seen, else the intro.
     */
    public void onSoundReady() {
        if (getDataManager().getLanguage() == null) {
            view.openLanguageScreen();
        } else if (isLoggedIn()) {
            view.openDashboard();
        } else if (getDataManager().isIntroShown()) {
            view.openTrialCourse();
        } else {
            view.openIntroduce();
        }
    }
}
