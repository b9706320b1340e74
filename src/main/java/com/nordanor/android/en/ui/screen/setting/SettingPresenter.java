/*
 * Presenter for the settings screen: it loads the profile or the guest view, reads and writes dark
 * mode and both volume levels through DataManager, empties a cache folder, updates the device
 * token and signs out. The open methods and clearCache() only forward a tap to the view; profile
 * and token failures are only logged.
 */
package com.nordanor.android.en.ui.screen.setting;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.Profile;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.AppInitializer;

import org.json.JSONObject;

import java.io.File;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingView> {

    @Inject
    public SettingPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The guest view while signed out; signed in, the profile from the backend, and the premium
     * frame over it for a premium account.
     */
    public void loadProfile() {
        // Signed out, no request is made at all.
        if (!isLoggedIn()) {
            view.showGuestProfile();
            return;
        }
        getDataManager().fetchProfile(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The JSON object is turned back into text so Gson can map it onto the Profile
                // model.
                Profile.ProfileData data = new Gson().fromJson(response.toString(), Profile.class).getProfileData();
                view.showUserProfile(data);
                // A non-null premium expiry is what marks a premium account; the premium frame is
                // drawn after the plain profile.
                if (data.getPremiumExpiredAt() != null) {
                    view.showPremiumAccount(data);
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure the view is left as it was; the error is only logged.
                AppInitializer.logError(error, "loadProfile");
            }
        });
    }

    public boolean isDarkMode() {
        return isNightMode();
    }

    public void setDarkMode(boolean darkMode) {
        // Only stored here; nothing in this presenter applies the theme.
        getDataManager().setNightMode(darkMode);
    }

    public int getMusicVolume() {
        return getDataManager().getMusicVolume();
    }

    public void saveMusicVolume(int volume) {
        getDataManager().setMusicVolume(volume);
    }

    public int getSoundEffectVolume() {
        return getDataManager().getSoundVolume();
    }

    public void saveSoundEffectVolume(int volume) {
        getDataManager().setSoundVolume(volume);
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public void clearCache(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, which ends the
        // call quietly.
        if (files != null) {
            for (File file : files) {
                // Subfolders are emptied first because File.delete fails on a directory that still
                // has entries.
                if (file.isDirectory()) {
                    clearCache(file);
                }
                file.delete();
            }
        }
    }

    public void updateDeviceToken(String deviceToken, String lang) {
        getDataManager().updateDeviceToken(deviceToken, lang, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Throwable error) {
                AppInitializer.logError(error, "updateDeviceToken");
            }
        });
    }

    /**
     * Ends the app's session before the screen signs out of the providers.
     */
    public void logout() {
        getDataManager().setCurrentUser(null);
        view.logout();
    }

    public void openDashboard() {
        view.openDashboard();
    }

    public void openFaq() {
        view.openFaq();
    }

    public void openFacebookGroup() {
        view.openFacebookGroup();
    }

    /**
     * Unlike clearCache(File), this overload deletes nothing itself; it hands the tap to the view.
     */
    public void clearCache() {
        view.clearCache();
    }

    public void openMessenger() {
        view.openMessenger();
    }

    public void openHome() {
        view.openHome();
    }

    public void openPrivacyPolicy() {
        view.openPrivacyPolicy();
    }
}
