package com.nordanor.android.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.nordanor.android.en.audio.SoundManager;
import com.nordanor.android.en.schedule.BackgroundSoundService;
import com.nordanor.android.en.source.manager.DataManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the device and the world outside give the app under Robolectric: the backend stand-in,
 * playable media and the music service bound through the system.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * The Play Store's review service can't be reached: the factory gives the review library's own
     * fake manager (robolectric.properties names this shadow).
     */
    @Implements(ReviewManagerFactory.class)
    public static class FakeReviews {
        @Implementation
        public static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    public static BackendServer start() throws Exception {
        // The tests share one JVM, and the sound player outlives a test: stop what an earlier one left playing
        SoundManager.getInstance().stop();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        BackgroundSoundService service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), service.onBind(null));
        return BackendServer.start();
    }

    /**
     * @return the app's data manager, the one its screens' presenters use
     */
    public static DataManager dataManager() {
        return ((MochienApp) RuntimeEnvironment.getApplication()).appComponent.dataManager();
    }

    /**
     * Waits until the activity starts the given screen, and returns the intent it started it with.
     */
    public static Intent waitForStarted(Activity activity, Class<? extends Activity> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * Signs a new backend account in, as a login would.
     */
    public static BackendServer.Account signIn(BackendServer backend) throws Exception {
        BackendServer.Account account = backend.createAccount();
        dataManager().saveUser(new JSONObject().put("token", account.token).put("profile",
                new JSONObject().put("profile_data", new JSONObject().put("id", account.id))));
        return account;
    }

    /**
     * @return how many times the analytics event was logged
     */
    public static long loggedEvents(String event) {
        return ShadowLog.getLogsForTag("FA").stream().filter(log -> log.msg.contains("name=" + event + ",")).count();
    }

    /**
     * Runs the main looper until the condition holds: requests and filters finish on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
