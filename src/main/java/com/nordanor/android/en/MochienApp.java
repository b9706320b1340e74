/*
 * Sets up the process when it starts: it builds the dependency component, initializes networking
 * and analytics, registers three notification channels that share one custom sound, and saves a
 * starting UI language if none is stored yet. The saved language is applied twice:
 * attachBaseContext wraps the base context with it, and onConfigurationChanged applies it again.
 * The class also observes the process lifecycle and keeps a foreground flag that other code can
 * read through isForeground. The logEvent methods send events to Firebase Analytics and fetch the
 * instance themselves if onCreate has not assigned it yet.
 */
package com.nordanor.android.en;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordanor.android.en.di.component.AppComponent;
import com.nordanor.android.en.di.component.AppComponentBuilder;
import com.nordanor.android.en.util.AppInitializer;
import com.nordanor.android.en.util.LanguageUtil;

public class MochienApp extends Application implements LifecycleObserver {

    /**
     * Assigned in onCreate, so it is null for any code that reads it before the application has
     * been created.
     */
    public AppComponent appComponent;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Tracks the whole process rather than one activity: it becomes true when the first activity
     * starts and false after the last one stops.
     */
    private boolean foreground = false;

    /**
     * Registering a channel id that already exists does not reset settings the user has changed,
     * so later edits to sound or importance here do not reach existing installs.
     */
    private void createNotificationChannels() {
        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.chime_hassium);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();

        NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Mochien Notification");
        channel.setSound(sound, attributes);

        // This id is a string literal rather than a resource, so any code posting to this channel
        // must repeat the same literal.
        NotificationChannel ninePmChannel = new NotificationChannel("mochien_nine_pm_channel", "Nine PM Channel", NotificationManager.IMPORTANCE_DEFAULT);
        ninePmChannel.setDescription("Nine PM Notification");
        ninePmChannel.setSound(sound, attributes);

        // IMPORTANCE_HIGH lets notifications on this channel show as heads-up alerts, unlike the
        // two default-importance channels.
        NotificationChannel perfectTimeChannel = new NotificationChannel(
                getString(R.string.perfect_time_notification_channel_id),
                getString(R.string.perfect_time_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
        );
        perfectTimeChannel.setDescription(getString(R.string.perfect_time_notification_channel_description));
        perfectTimeChannel.setShowBadge(true);
        perfectTimeChannel.enableLights(true);
        perfectTimeChannel.setSound(sound, attributes);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        // If the service lookup returns null, all three channels are skipped and nothing is
        // reported.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
            notificationManager.createNotificationChannel(ninePmChannel);
            notificationManager.createNotificationChannel(perfectTimeChannel);
        }
    }

    /**
     * Acts only when no language has been stored, so a saved choice survives later launches; for
     * example, device "ko" saves "ko", while device "fr" falls to the default and saves "vi".
     */
    private void initLanguage() {
        String language = LanguageUtil.getSavedLanguage(this);
        // No language saved yet: pick one from the device language, "vi" otherwise
        if (language.equals("null")) {
            String device = LanguageUtil.getDeviceLanguage();
            switch (device) {
                case "th":
                case "ko":
                case "ja":
                    saveLanguage(device);
                    break;
                default:
                    saveLanguage("vi");
                    break;
            }
        }
    }

    private void saveLanguage(String language) {
        LanguageUtil.setLanguage(this, language);
    }

    /**
     * Runs before onCreate, so on the very first launch the language that initLanguage saves is
     * stored only after this wrapping has already happened.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.applyLanguage(base));
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Fetches the analytics instance on demand in case this is called before onCreate assigns it;
     * passing null sends the event with no parameters.
     */
    public void logEvent(String event) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        firebaseAnalytics.logEvent(event, null);
    }

    public void logEventWithParams(String event, Bundle params) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        firebaseAnalytics.logEvent(event, params);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language after a system configuration change such as a device locale
        // switch; the returned value is not used here.
        LanguageUtil.applyLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so that the foreground flag follows process start and stop events from
        // the beginning.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appComponent = AppComponentBuilder.builder()
                .application(this)
                .build();
        // Injection needs the component that was just built, so these two steps must stay in this
        // order.
        appComponent.inject(this);
        AppInitializer.initialize();

        AndroidNetworking.initialize(getApplicationContext());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Channels are created on every start; repeating the call with the same ids is harmless.
        createNotificationChannels();
        initLanguage();
    }

    /**
     * The process lifecycle sends ON_STOP a short delay after the last activity stops, so brief
     * transitions such as rotation do not clear the flag.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnteredBackground() {
        foreground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnteredForeground() {
        foreground = true;
    }
}
