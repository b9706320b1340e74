package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: the session token the backend gave and the account's profile.
 */
public class User {

    @SerializedName("token")
    private String token;

    @SerializedName("profile")
    private Profile profile;

    public String getToken() {
        return token;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * @return the end of the premium subscription, or null when the account never had one
     */
    public String getExpiryDate() {
        return profile == null ? null : profile.getProfileData().getPremiumExpiredAt();
    }
}
