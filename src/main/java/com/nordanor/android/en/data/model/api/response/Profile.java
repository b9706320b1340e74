/*
 * Gson model of the profile response: an outer object whose profile_data key holds the user's id,
 * name, email, avatar link, join date and premium end date. Each value is kept as the JSON gave
 * it.
 */
package com.nordanor.android.en.data.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The account's profile as the backend sends it.
 */
public class Profile {

    /**
     * Null when the response has no profile_data key.
     */
    @SerializedName("profile_data")
    private ProfileData profileData;

    public ProfileData getProfileData() {
        return profileData;
    }

    public static class ProfileData {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        /**
         * The JSON key is avatar; the value is kept under the name avatarUrl.
         */
        @SerializedName("avatar")
        private String avatarUrl;

        /**
         * Dates stay strings, and nothing here parses them.
         */
        @SerializedName("join_date")
        private String joinDate;

        @SerializedName("premium_expired_at")
        private String premiumExpiredAt;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getJoinDate() {
            return joinDate;
        }

        /**
         * @return the end of the premium subscription (yyyy-MM-dd), or null for a free account
         */
        public String getPremiumExpiredAt() {
            return premiumExpiredAt;
        }
    }
}
