/*
 * What the hall of fame screen must offer: the newbie, free or premium account views, navigation
 * to login, register and dashboard, and toasts.
 */
package com.nordanor.android.en.ui.screen.hallfame;

import com.nordanor.android.en.data.model.api.response.AccountStats;
import com.nordanor.android.en.data.model.api.response.Profile;

public interface HallOfFameView {

    void showFreeAccount(Profile.ProfileData profileData, AccountStats accountStats);

    void showPremiumAccount(Profile.ProfileData profileData);

    void showNewbieAccount();

    void openLogin();

    void openRegister();

    void openDashboard();

    void showToast(String message);
}
