package com.nordanor.android.en.ui.screen.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.nordanor.android.en.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void opensFromItsFactories() throws Exception {
        TestHost.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent[] intents = {
                DashboardActivity.newIntent(app),
                DashboardActivity.newIntent(app, true),
                DashboardActivity.newIntentWithArguments(app, "7", "https://example.org/page"),
                DashboardActivity.newIntentWithLesson(app, false),
                DashboardActivity.newIntentWithLessonAndPopup(app, true, true),
                DashboardActivity.newIntentWithPurchaseSuccess(app),
        };
        for (Intent intent : intents) {
            DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
            assertFalse(activity.isFinishing());
            assertEquals("layout/activity_dashboard_0", activity.getBinding().getRoot().getTag());
        }
        Intent popup = intents[4];
        assertTrue(popup.getBooleanExtra(DashboardActivity.EXTRA_WITH_LESSON, false));
        assertTrue(popup.getBooleanExtra(DashboardActivity.EXTRA_SHOW_POPUP, false));
        assertEquals("https://example.org/page", intents[2].getStringExtra(DashboardActivity.EXTRA_LANDING_PAGE));
    }
}
