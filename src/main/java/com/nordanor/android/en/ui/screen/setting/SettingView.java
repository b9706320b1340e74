/*
 * Callbacks for the settings screen: opening other screens and links, cache clearing, logout, and
 * showing the profile as a guest, a user or a premium account.
 */
package com.nordanor.android.en.ui.screen.setting;

import com.nordanor.android.en.data.model.api.response.Profile;

public interface SettingView {

    void logout();

    void openDashboard();

    void openFaq();

    void openFacebookGroup();

    void openSupportChat();

    void clearCache();

    void openMessenger();

    void openLogin();

    void openHome();

    void openRegister();

    void openPrivacyPolicy();

    void showUserProfile(Profile.ProfileData data);

    void showGuestProfile();

    void showPremiumAccount(Profile.ProfileData data);
}
