package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The account's profile as the backend sends it.
 */
public class Profile {

    @SerializedName("profile_data")
    private ProfileData profileData;

    public ProfileData getProfileData() {
        return profileData;
    }

    public static class ProfileData {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
