/*
 * Loads what the hall of fame screen shows. Signed-out users get the newbie view. For signed-in
 * users, the profile and then the account stats are fetched in turn, and both are parsed from JSON
 * with Gson. The loaded profile is kept for later questions about premium status, and a failure of
 * either request shows the error message as a toast.
 */
package com.nordanor.android.en.ui.screen.hallfame;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.Profile;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;

import org.json.JSONObject;

import javax.inject.Inject;

public class HallOfFamePresenter extends BasePresenter<HallOfFameView> {

    /**
     * Null until the first profile fetch succeeds; hasProfile and getProfile read it.
     */
    private Profile profile;

    @Inject
    public HallOfFamePresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * The newbie view while signed out; signed in, the profile and then the stats from the backend
     * for the account view.
     */
    public void loadData() {
        if (!isLoggedIn()) {
            view.showNewbieAccount();
            return;
        }
        getDataManager().fetchProfile(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                profile = new Gson().fromJson(response.toString(), Profile.class);
                // Stats are fetched only after the profile is stored, because showFreeAccount
                // needs both. A failed profile fetch never asks for stats.
                loadStats();
            }

            @Override
            public void onError(Throwable error) {
                view.showToast(error.getMessage());
            }
        });
    }

    private void loadStats() {
        getDataManager().fetchAccountStats(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                view.showFreeAccount(profile.getProfileData(), new Gson().fromJson(response.toString(), AccountStats.class));
            }

            @Override
            public void onError(Throwable error) {
                view.showToast(error.getMessage());
            }
        });
    }

    public int getSoundVolume() {
        return getDataManager().getSoundVolume();
    }

    /**
     * @return whether the loaded profile is a premium account's
     */
    public boolean hasProfile() {
        return profile != null && profile.getProfileData().getPremiumExpiredAt() != null;
    }

    public Profile getProfile() {
        return profile;
    }

    public void openDashboard() {
        view.openDashboard();
    }
}
