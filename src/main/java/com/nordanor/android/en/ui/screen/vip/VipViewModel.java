/*
 * Presenter for the VIP purchase screen: attaching a view starts fetching the offer, purchase taps
 * go to the view, and a paid order is sent to the backend to activate VIP. Errors while fetching
 * the offer reach the view; errors from activation go to the billing listener instead.
 */
package com.nordanor.android.en.ui.screen.vip;

import com.google.gson.Gson;
import com.nordanor.android.en.data.model.remote.response.VipInfo;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.base.BasePresenter;
import com.nordanor.android.en.util.BillingManager;

import org.json.JSONObject;

import javax.inject.Inject;

public class VipViewModel extends BasePresenter<VipView> {

    /**
     * Set through attachBillingListener; activateVip reports failures to it, so it must be set
     * before an activation can fail.
     */
    private BillingManager.Listener billingListener;

    @Inject
    public VipViewModel(DataManager dataManager) {
        super(dataManager);
    }

    public DataManager getPreferences() {
        return getDataManager();
    }

    /**
     * Loads the VIP offer for the view.
     */
    @Override
    public void attachView(VipView view) {
        super.attachView(view);
        getDataManager().fetchVipInfo(new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Gson maps the whole response onto VipInfo, and only its details reach the view.
                view.bindVipInfo(new Gson().fromJson(response.toString(), VipInfo.class).getDetails());
            }

            @Override
            public void onError(Throwable error) {
                view.onError(error.getMessage());
            }
        });
    }

    public void attachBillingListener(BillingManager.Listener listener) {
        billingListener = listener;
    }

    public void onPlanButtonClick() {
        view.onPurchaseClicked();
    }

    /**
     * Tells the backend about the paid order; the account it answers with is the signed-in user.
     */
    public void activateVip(String orderId, int months) {
        getDataManager().activateVip(orderId, months, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Saved before the view is told, so the new account is stored when it reacts.
                getDataManager().saveUser(response);
                view.onVipActivated();
            }

            @Override
            public void onError(Throwable error) {
                billingListener.onError(error.getMessage());
            }
        });
    }

    public void onClose() {
        view.onClose();
    }
}
