// Stand-in for Play Billing's Purchase (Play Billing 5 is not served).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String orderId;
    private final String productId;

    Purchase(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    /**
     * getOrderId
     */
    public String d() {
        return orderId;
    }

    /**
     * getProducts
     */
    public List<String> f() {
        return Collections.singletonList(productId);
    }

    /**
     * Fixed false here; Play Billing reports whether the purchase was actually acknowledged.
     */
    public boolean isAcknowledged() {
        return false;
    }
}
