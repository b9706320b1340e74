package com.nordanor.android.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.nordanor.android.en.schedule.BackgroundSoundService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    public static BackendServer start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Application app = RuntimeEnvironment.getApplication();
        BackgroundSoundService service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), service.onBind(null));
        return BackendServer.start();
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
