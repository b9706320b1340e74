// Stand-in for Play Billing's ProductDetails (Play Billing 5 is not served), under the name the app calls.
package com.android.billingclient.api;

public class p {

    private final String productId;
    private final a_2 offer;

    p(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new a_2(formattedPrice);
    }

    /**
     * getProductId
     */
    public String b() {
        return productId;
    }

    /**
     * getOneTimePurchaseOfferDetails
     */
    public a_2 c() {
        return offer;
    }

    /**
     * OneTimePurchaseOfferDetails
     */
    public static class a_2 {

        private final String formattedPrice;

        a_2(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /**
         * getFormattedPrice
         */
        public String a() {
            return formattedPrice;
        }
    }
}
