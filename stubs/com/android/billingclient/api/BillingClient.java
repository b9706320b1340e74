// Stand-in for Play Billing's BillingClient (the store can't be reached): it knows the store's
// products and prices and answers every purchase unpaid, unless a test has paid the next one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class BillingClient {

    public interface Listener {
        /**
         * @param purchases the purchases made, or null when the user did not pay
         */
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private static final Map<String, String> PRICES = new HashMap<>();
    private static String paidOrderId;
    /** The order ids of the purchases that went through as paid. */
    private static final Set<String> PAID_ORDERS = ConcurrentHashMap.newKeySet();

    static {
        PRICES.put("iap_mochi_6_months", "₫399,000");
        PRICES.put("iap_mochi_1_year", "₫599,000");
        PRICES.put("iap_mochi_2_years", "₫999,000");
        PRICES.put("iap_mochi_3_year", "₫1,299,000");
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, Listener listener) {
        this.listener = listener;
    }

    /**
     * Lets the next purchase go through as paid, under this order id. Only tests call it.
     */
    public static void payNextPurchase(String orderId) {
        paidOrderId = orderId;
    }

    /**
     * @return whether a purchase went through as paid under this order id
     */
    public static boolean isPaid(String orderId) {
        return PAID_ORDERS.contains(orderId);
    }

    public void queryProductDetailsAsync(List<String> productIds, Consumer<List<p>> consumer) {
        List<p> details = new ArrayList<>();
        for (String productId : productIds) {
            if (PRICES.containsKey(productId)) {
                details.add(new p(productId, PRICES.get(productId)));
            }
        }
        handler.post(() -> consumer.accept(details));
    }

    public void launchBillingFlow(Activity activity, p productDetails) {
        String orderId = paidOrderId;
        paidOrderId = null;
        if (orderId != null) {
            PAID_ORDERS.add(orderId);
        }
        handler.post(() -> listener.onPurchasesUpdated(orderId == null ? null
                : Collections.singletonList(new Purchase(orderId, productDetails.b()))));
    }

    public void endConnection() {
    }
}
