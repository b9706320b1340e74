/*
 * Checks under Robolectric what the application does at start: the notification channels it
 * registers, the language it saves from the device locale, and whether it reports being in the
 * foreground while one of its screens is started. The first two tests only read state left by the
 * runner's own start of the application, with the device locale chosen through the config
 * qualifier. The third test also runs the androidx startup provider and drives a screen through
 * its lifecycle.
 */
package com.nordanor.android.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.nordanor.android.en.ui.screen.faq.FaqActivity;

import com.nordanor.android.en.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MochienAppTest {

    @Test
    @Config(qualifiers = "ja")
    public void startCreatesChannelsAndSavesDeviceLanguageOnce() {
        // The runner has already created and started this application, so the dependency graph
        // must exist before any test code runs.
        MochienApp app = (MochienApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.appComponent);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // There are exactly three channels: perfect time, default and the nine o'clock one, each
        // checked below.
        assertEquals(3, manager.getNotificationChannels().size());
        NotificationChannel perfectTime = manager.getNotificationChannel(app.getString(R.string.perfect_time_notification_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, perfectTime.getImportance());
        // The sound is a resource URI built from the package name and the raw resource's id.
        assertEquals("android.resource://com.nordanor.android.en/" + R.raw.chime_hassium, perfectTime.getSound().toString());
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        assertNotNull(manager.getNotificationChannel("mochien_nine_pm_channel"));

        // A Japanese device locale is saved as is.
        assertEquals("ja", LanguageUtil.getSavedLanguage(app));

        // A saved language is never overwritten by a later start
        LanguageUtil.setLanguage(app, "ko");
        // Reruns the start on the same application object, whose saved preferences persist.
        app.onCreate();
        assertEquals("ko", LanguageUtil.getSavedLanguage(app));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherDeviceLanguageSavesVietnamese() {
        // A French device locale is saved as Vietnamese, not French.
        assertEquals("vi", LanguageUtil.getSavedLanguage(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void inTheForegroundWhileOneOfItsScreensIsStarted() throws Exception {
        // Binds the music service and starts the backend server that the screen's start needs.
        TestHost.start();
        // A device starts the manifest's providers with the process; Robolectric when asked
        Robolectric.setupContentProvider(InitializationProvider.class, "com.nordanor.android.en.androidx-startup");
        MochienApp app = (MochienApp) RuntimeEnvironment.getApplication();
        ActivityController<FaqActivity> screen = Robolectric.buildActivity(FaqActivity.class).setup();
        assertTrue(app.isForeground());

        screen.pause().stop();
        // Advances the main looper by one second so that delayed work posted by the stop has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(app.isForeground());
    }
}
