/*
 * Takes VipUserActivity through plan loading and four purchase outcomes, with
 * BillingClient.payNextPurchase setting an order id that the next purchase completes with. A click
 * with no purchase set up shows a not-completed toast. A paid order while a guest is refused with
 * a session-expired toast and grants nothing. After sign-in, a direct activateVip call with an
 * order id that was never paid fails with a fixed message. A paid order on the second plan opens
 * the dashboard with EXTRA_PURCHASE_SUCCESS and moves the premium expiry 36 months past today.
 */
package com.nordanor.android.en.ui.screen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.source.network.api.ApiService;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VipUserActivityTest {

    @Test
    public void plansArePricedUnpaidOrGuestGrantsNothingAndAPaidPurchaseActivatesVip() throws Exception {
        BackendServer backend = TestHost.start();
        VipUserActivity activity = Robolectric.buildActivity(VipUserActivity.class, VipUserActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // The web view is set to never load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.getBinding().webView.getSettings().getMixedContentMode());
        RecyclerView plans = activity.getBinding().planList;
        // Waits for both plans, then lays the list out so view holders exist; each row's text
        // joins the length with the price.
        TestHost.waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 1000);
        assertEquals("1 year · ₫599,000", ((TextView) plans.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("3 years · ₫1,299,000", ((TextView) plans.findViewHolderForAdapterPosition(1).itemView).getText().toString());

        // No purchase has been set up yet, so the flow ends in the not-completed toast.
        activity.getBinding().planButton.performClick();
        TestHost.waitFor(() -> "The purchase was not completed".equals(ShadowToast.getTextOfLatestToast()));

        // A guest's paid order: the backend refuses it, nothing is granted
        BillingClient.payNextPurchase("GPA.0001");
        activity.getBinding().planButton.performClick();
        TestHost.waitFor(() -> "Your session has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestHost.dataManager().isSubscriptionActive());

        BackendServer.Account account = TestHost.signIn(backend);
        // An order the store never completed is refused
        String[] refused = new String[1];
        TestHost.dataManager().activateVip("GPA.9999", 12, new ApiService.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onError(Throwable error) {
                refused[0] = error.getMessage();
            }
        });
        TestHost.waitFor(() -> refused[0] != null);
        assertEquals("This order can't activate VIP", refused[0]);
        // Selecting the second plan, the three-year row, is what makes the later expiry 36 months
        // past today.
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        BillingClient.payNextPurchase("GPA.0002");
        activity.getBinding().planButton.performClick();
        assertTrue(TestHost.waitForStarted(activity, DashboardActivity.class).getBooleanExtra(DashboardActivity.EXTRA_PURCHASE_SUCCESS, false));
        assertEquals(LocalDate.now().plusMonths(36).toString(), account.premiumExpiredAt);
        assertTrue(TestHost.dataManager().isSubscriptionActive());
    }
}
