/*
 * Checks what SplashActivity does at launch in two cases. On a first launch it records an open
 * time, sets both volumes to 50, opens the language screen without finishing, and logs the
 * first-launch event once even across two launches. With a saved user it opens the dashboard,
 * finishes, keeps a session and has the backend refresh that session.
 */
package com.nordanor.android.en.ui.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordanor.android.en.TestHost;
import com.nordanor.android.en.source.manager.DataManager;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;
import com.nordanor.android.en.ui.screen.language.LanguageActivity;
import com.nordanor.android.en.util.ErrorCodes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchOpensLanguageScreenAndLogsOnce() throws Exception {
        TestHost.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DataManager dataManager = TestHost.dataManager();
        assertTrue(dataManager.getSession().getLastOpenTime() > 0);
        assertEquals(50, dataManager.getMusicVolume());
        assertEquals(50, dataManager.getSoundVolume());
        TestHost.waitForStarted(splash, LanguageActivity.class);
        // On the first-launch path the splash stays open after starting the language screen.
        assertFalse(splash.isFinishing());

        // A second launch on the same data, so the count below shows that the first-launch event
        // is not logged again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, TestHost.loggedEvents(ErrorCodes.EVENT_FIRST_LAUNCH));
    }

    @Test
    public void signedInUserSessionIsRefreshedAndDashboardOpens() throws Exception {
        BackendServer backend = TestHost.start();
        DataManager dataManager = TestHost.dataManager();
        BackendServer.Account account = backend.createAccount();
        dataManager.saveUser(new JSONObject().put("token", account.token));
        dataManager.setLanguage("vi");
        // Volume 80 is stored so that the later check can show the launch resetting it to 50.
        dataManager.setMusicVolume(80);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.waitForStarted(splash, DashboardActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(dataManager.hasSession());
        assertEquals(50, dataManager.getMusicVolume());
        // The session refresh reaches the backend after the dashboard opens, so the timestamp is
        // polled.
        TestHost.waitFor(() -> account.sessionRefreshedAt > 0);
    }
}
