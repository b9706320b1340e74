/*
 * Gson model of the VIP offer: a details object with a landing link, an image link, which plan
 * lengths are on sale, and a selected_months count.
 */
package com.nordanor.android.en.data.model.remote.response;

import com.google.gson.annotations.SerializedName;

/**
 * The VIP offer the backend sends.
 */
public class VipInfo {

    @SerializedName("details")
    private Details details;

    public Details getDetails() {
        return details;
    }

    /**
     * Null when the response has no details key.
     */
    public static class Details {

        @SerializedName("landing_url")
        private String landingUrl;

        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("availability")
        private Availability availability;

        /**
         * Stays 0 when the key is missing.
         */
        @SerializedName("selected_months")
        private int selectedMonths;

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Availability getAvailability() {
            return availability;
        }

        public int getSelectedMonths() {
            return selectedMonths;
        }
    }

    /**
     * Which plans are on sale: non-zero for each one that is.
     */
    public static class Availability {

        /**
         * Example: {"one_year": 1, "two_years": 0} puts only the one-year plan on sale.
         * three_years is absent, so it stays 0 and is not on sale either.
         */
        @SerializedName("one_year")
        private int oneYear;

        @SerializedName("two_years")
        private int twoYears;

        @SerializedName("three_years")
        private int threeYears;

        public int getOneYear() {
            return oneYear;
        }

        public int getTwoYears() {
            return twoYears;
        }

        public int getThreeYears() {
            return threeYears;
        }
    }
}
