/*
 * Wraps a BillingClient for one activity. The constructor registers a purchase-update callback and
 * at once requests details for the given product ids. Both answers reach the caller only through
 * Listener. launchPurchase starts a purchase with details from that answer, and release ends the
 * client's connection.
 */
package com.nordanor.android.en.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.p;
import com.nordanor.android.en.R;

import java.util.HashMap;
import java.util.List;

/**
 * Talks to the store: the products' prices, and the purchases the user makes.
 */
public class BillingManager {

    public interface Listener {
        void onSkuDetails(HashMap<String, p> productDetails);

        void onPurchaseHistory(List<Purchase> purchases);

        void onPurchaseUpdated(Purchase purchase, boolean isAcknowledged);

        void onError(String message);
    }

    private final Activity activity;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, Listener listener, List<String> productIds) {
        this.activity = activity;
        billingClient = new BillingClient(activity, purchases -> {
            // A null purchase list is reported as an incomplete purchase with a localized message,
            // and no update callback runs.
            if (purchases == null) {
                listener.onError(activity.getString(R.string.vip_purchase_not_completed));
                return;
            }
            for (Purchase purchase : purchases) {
                // Each purchase in the batch gets its own call, with its acknowledged flag passed
                // alongside.
                listener.onPurchaseUpdated(purchase, purchase.isAcknowledged());
            }
        });
        billingClient.queryProductDetailsAsync(productIds, details -> {
            HashMap<String, p> byProductId = new HashMap<>();
            for (p detail : details) {
                // Keyed by detail.b(); when two details share a key, the later one replaces the
                // earlier.
                byProductId.put(detail.b(), detail);
            }
            listener.onSkuDetails(byProductId);
        });
    }

    public void launchPurchase(p productDetails) {
        billingClient.launchBillingFlow(activity, productDetails);
    }

    public void release() {
        billingClient.endConnection();
    }
}
