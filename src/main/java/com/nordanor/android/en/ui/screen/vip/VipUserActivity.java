/*
 * VIP purchase screen that shows a header image and a web page, builds a list of yearly plans from
 * server availability, and buys the chosen plan through BillingManager. The view model calls
 * bindVipInfo, which fills and preselects plans and then creates the BillingManager. onSkuDetails
 * later attaches prices and rebuilds the list on the UI thread. A purchase is launched from
 * onPurchaseClicked. onPurchaseUpdated maps the bought product id to a month count for
 * viewModel.activateVip, and onVipActivated then opens the dashboard. Background music binding and
 * pausing use the same isBound pattern as the trial screen.
 */
package com.nordanor.android.en.ui.screen.vip;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.p;
import com.bumptech.glide.Glide;
import com.nordanor.android.en.R;
import com.nordanor.android.en.databinding.ActivityVipUserBinding;
import com.nordanor.android.en.data.model.remote.response.VipInfo;
import com.nordanor.android.en.data.model.vip.VipPlan;
import com.nordanor.android.en.dependency.injection.ActionHandler;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.ui.base.BaseActivity;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.util.BillingManager;
import com.nordanor.android.en.util.ErrorCodes;
import com.nordanor.android.en.util.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class VipUserActivity
        extends BaseActivity<ActivityVipUserBinding, VipViewModel>
        implements VipView, BillingManager.Listener {
    
    /**
     * Static, so all instances share the last measured size; it is set in onCreate and read in
     * onResume to choose the web view scale.
     */
    public static int screenWidth;
    public static int screenHeight;
    private final String sixMonthsSku = "iap_mochi_6_months";
    private final String oneYearSku = "iap_mochi_1_year";
    private final String twoYearsSku = "iap_mochi_2_years";
    private final String threeYearsSku = "iap_mochi_3_year";
    /**
     * Product ids handed to BillingManager; onSkuDetails expects a details entry for each listed
     * plan's id.
     */
    private final List<String> yearlySkus = Arrays.asList(oneYearSku, twoYearsSku, threeYearsSku);
    private PlanAdapter planAdapter = new PlanAdapter();
    /**
     * Keyed by product id and replaced whole by onSkuDetails whenever it delivers a non-empty map.
     */
    private HashMap<String, p> productDetails = new HashMap<>();
    private List<VipPlan> plans = new ArrayList<>();
    private BillingManager billingManager;
    /**
     * Empty means nothing is chosen, and onPurchaseClicked then does nothing; set by bindVipInfo's
     * preselection or by tapping a plan.
     */
    private String selectedSku = "";
    private BackgroundSoundService musicService;
    private ServiceConnection serviceConnection;
    private boolean isBound = false;
    private String landingUrl = "";
    /**
     * Lets VipWebViewClient reload landingUrl only once, after the first finished page.
     */
    private boolean pageLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.attachView(this);
        viewModel.attachBillingListener(this);

        checkVipStatus();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        initBackgroundMusic();

        ViewUtil.setupButtonClick(binding.planButton, binding.planButtonIcon, binding.planButton.getId(), 10, this::onPlanButtonClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindMusicService();

        if (billingManager != null) {
            billingManager.release();
        }
    }

    @Override
    public void onPause() {
        // Same pause rule as the trial screen: pause when the top task's activity is outside the
        // app or is this screen, or when the user is not logged in.
        if (isBound && musicService != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (topActivity != null) {
                    if (!topActivity.getClassName().contains("com.nordanor.android.en") || topActivity.equals(getComponentName())) {
                        //App is minimized, pause music
                        musicService.pausePlayback();
                    }
                    else if (!isLoggedIn()) {
                        musicService.pausePlayback();
                    }
                }
            }
        }
        super.onPause();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onResume() {
        super.onResume();
        initBackgroundMusic();
        // Either orientation counts: a display with sides of at least 552 and 976 pixels in some
        // order gets an initial scale of 185 percent, so 1080x1920 qualifies and 480x800 keeps the
        // default.
        if ((screenWidth >= 552 && screenHeight >= 976) ||
                (screenWidth >= 976 && screenHeight >= 552)) {
            binding.webView.setInitialScale(185);
        }
        // Settings are reapplied on every resume; mixed content is never allowed, and overview
        // mode with a wide viewport fits the page to the screen width.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setScrollbarFadingEnabled(false);
    }

    private void onPlanSelected(VipPlan plan, int position) {
        // Only the adapter highlight and selectedSku change, and position must be the adapter
        // index of this plan.
        planAdapter.setSelectedPosition(position);

        selectedSku = plan.getSku();
    }

    private void onPlanButtonClicked() {
        viewModel.onPlanButtonClick();
    }

    private void checkVipStatus() {
        // Any signed-in user gets the renewal popup marked as shown; the event is logged only when
        // no subscription is active and the user has no expiry date.
        if (viewModel.getPreferences().getCurrentUser() != null) {
            viewModel.getPreferences().setRenewalPopupShown(true);
            if (!viewModel.getPreferences().isSubscriptionActive() && viewModel.getPreferences().getCurrentUser().getExpiryDate() == null) {
                logEvent(ErrorCodes.EVENT_VIP_RENEW_POPUP);
            }
        }
    }

    private void initBackgroundMusic() {
        unbindMusicService();
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isBound = true;
                BackgroundSoundService.SoundBinder binder = (BackgroundSoundService.SoundBinder) service;
                musicService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBound = false;
                musicService = null;
            }
        };

        bindMusicService();
        startService(new Intent(this, BackgroundSoundService.class));
    }

    public void bindMusicService() {
        Intent intent = new Intent(this, BackgroundSoundService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    public void unbindMusicService() {
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
    }

    private void setupPlans(List<VipPlan> plans) {
        binding.planList.setLayoutManager(new LinearLayoutManager(this));
        binding.planList.setHasFixedSize(true);
        planAdapter.setPlans(plans);
        planAdapter.setOnPlanClickListener((plan, position) -> onPlanSelected(plan, position));
        binding.planList.setAdapter(planAdapter);
    }

    private void refreshPlans() {
        setupPlans(plans);
    }

    private void purchaseSelected(String plan) {
        // Until details arrive, the map is empty and the purchase request is ignored.
        if (!productDetails.isEmpty()) {
            billingManager.launchPurchase(productDetails.get(plan));
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, VipUserActivity.class);
    }

    @Override
    public void injectComponent(ActionHandler actionHandler) {
        actionHandler.inject(this);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_user;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindVipInfo(VipInfo.Details details) {
        landingUrl = details.getLandingUrl();

        Glide.with(this).load(details.getImageUrl()).into(binding.headerImage);

        binding.webView.setWebViewClient(new VipWebViewClient());
        binding.webView.loadUrl(details.getLandingUrl());

        // Plans are appended in fixed one-, two- and three-year order, each only when its
        // availability value is non-zero, so list indexes shift when a plan is absent.
        if (details.getAvailability() != null) {
            if (details.getAvailability().getOneYear() != 0) {
                plans.add(new VipPlan(getResources().getString(R.string.vip_user_second_plan), oneYearSku, false));
            }
            if (details.getAvailability().getTwoYears() != 0) {
                plans.add(new VipPlan("2 năm", twoYearsSku, false));
            }
            if (details.getAvailability().getThreeYears() != 0) {
                plans.add(new VipPlan(getResources().getString(R.string.vip_user_three_plan), threeYearsSku, false));
            }
        }

        // 12 marks index 0 and the one-year id; 36 marks index 1 and the three-year id; 24 and any
        // other value leave nothing preselected, and each indexed case needs the list to be long
        // enough.
        switch (details.getSelectedMonths()) {
            case 12:
                plans.get(0).setSelected(true);
                plans.get(0).setQuantity(1);

                selectedSku = oneYearSku;
                break;
            case 24:
                break;
            case 36:
                plans.get(1).setQuantity(1);
                plans.get(1).setSelected(true);

                selectedSku = threeYearsSku;
                break;
            default:
                break;
        }

        // Created after the plan list is filled, so onSkuDetails can price every plan present at
        // that point.
        billingManager = new BillingManager(this, this, yearlySkus);
    }

    @Override
    public void onSkuDetails(HashMap<String, p> productDetailsList) {
        // An empty result keeps the earlier details and prices unchanged.
        if (productDetailsList.isEmpty()) {
            return;
        }

        productDetails = productDetailsList;

        for (int i = 0; i < plans.size(); i++) {
            String sku = plans.get(i).getSku();

            p productDetail = productDetails.get(sku);
            // Each plan's id must have an entry here; requireNonNull throws NullPointerException
            // otherwise.
            Objects.requireNonNull(productDetail);
            p.a_2 pricingPhases = productDetail.c();
            Objects.requireNonNull(pricingPhases);
            String price = pricingPhases.a();
            plans.get(i).setPrice(price);
        }

        // runOnUiThread posts the list rebuild to the main thread, where views must be changed,
        // and runs it at once if already there.
        runOnUiThread(this::refreshPlans);
    }

    @Override
    public void onClose() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPurchaseHistory(List<Purchase> purchases) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
            }
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase, boolean isAcknowledged) {
        if (purchase == null) {
            return;
        }

        String orderId = purchase.d();

        // months stays 0 when no yearly id matches, and activateVip still receives 0; if several
        // ids match, the first in one-, two-, three-year order wins, so 12 beats 36.
        int months = 0;
        List<String> skus = purchase.f();
        if (skus.contains(oneYearSku)) {
            months = 12;
        }
        else if (skus.contains(twoYearsSku)) {
            months = 24;
        }
        else if (skus.contains(threeYearsSku)) {
            months = 36;
        }
        viewModel.activateVip(orderId, months);
    }

    @Override
    public void onPurchaseClicked() {
        if (selectedSku.isEmpty()) {
            return;
        }
        purchaseSelected(selectedSku);
    }

    @Override
    public void onError(String message) {
        // An error marks the VIP status as checked, the same as success does in onVipActivated.
        viewModel.getPreferences().setVipStatusChecked(true);

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVipActivated() {
        viewModel.getPreferences().setVipStatusChecked(true);

        startActivity(DashboardActivity.newIntentWithPurchaseSuccess(this));
        // Finishing removes this screen, so Back from the dashboard does not return to the
        // purchase page.
        finish();
    }

    /**
     * An inner class, so it can reach binding, pageLoaded and landingUrl.
     */
    public class VipWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The first finished page triggers one more load of landingUrl, then the flag stops
            // further reloads: load, finish, reload, finish, stop.
            if (!pageLoaded) {
                binding.webView.loadUrl(landingUrl);
                pageLoaded = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, and returning true tells WebView the
            // navigation was handled here.
            view.loadUrl(url);
            return true;
        }
    }
}
