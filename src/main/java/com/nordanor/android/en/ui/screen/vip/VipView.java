/*
 * Callbacks for the VIP screen: show the offer, close, purchase, errors, and activation success.
 */
package com.nordanor.android.en.ui.screen.vip;

import com.nordanor.android.en.data.model.remote.response.VipInfo;

public interface VipView {

    void bindVipInfo(VipInfo.Details details);

    void onClose();

    void onPurchaseClicked();

    void onError(String message);

    void onVipActivated();
}
