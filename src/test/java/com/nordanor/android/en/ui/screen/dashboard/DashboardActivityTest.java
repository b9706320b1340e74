/*
 * Checks that a dashboard started with a push message's id and landing page stays open and starts
 * the web view with the same two values. The web view start is awaited, because it follows work
 * that finishes on other threads.
 */
package com.nordanor.android.en.ui.screen.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void opensAndShowsThePushMessagesLandingPage() throws Exception {
        TestHost.start();
        // The arguments are the same values a push notification carries: the message id "7" and
        // the landing page.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, DashboardActivity.newIntentWithArguments(
                RuntimeEnvironment.getApplication(), "7", "https://example.org/page")).setup().get();
        assertFalse(activity.isFinishing());
        // Reads the started activities until the web view appears, skipping any other screens the
        // dashboard started.
        Intent page = TestHost.waitForStarted(activity, WebViewActivity.class);
        assertEquals("https://example.org/page", page.getStringExtra("ARGUMENT_LANDING_PAGE"));
        assertEquals("7", page.getStringExtra("ARGUMENT_ID"));
    }
}
