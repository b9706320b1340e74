package com.nordanor.android.en.schedule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;

import java.util.Map;

/**
 * Firebase messaging service that turns each incoming message carrying a notification part into a
 * high-importance system notification with a bundled sound. When the data part has a non-empty
 * "landing_page", tapping the notification opens WebViewActivity with that page and the "id"
 * value. Messages that carry only data produce nothing, and new tokens are ignored.
 */
public class MochienMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The data map goes along with the notification part so that the tap target can be
            // built from it.
            showNotification(remoteMessage.getNotification(), remoteMessage.getData());
        }

    }

    @Override
    public void onNewToken(@NonNull String token) {
    }



    private void showNotification(RemoteMessage.Notification notiData, Map<String, String> msgData) {

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = getString(R.string.default_notification_channel_id);

        // The user-visible name of the channel.
        CharSequence name = "Channel human readable title";

        int importance = NotificationManager.IMPORTANCE_HIGH;

        // NotificationChannel needs Android 8 or later. Creating an existing channel again does
        // not change its importance or sound. From Android 8, the channel's settings, not the
        // builder's priority and sound, decide how the notification alerts.
        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

        mNotificationManager.createNotificationChannel(mChannel);

        PendingIntent contentIntent = null;
        // Without a usable landing_page, contentIntent stays null and tapping the notification
        // opens nothing.
        if (msgData.get("landing_page") != null && !msgData.get("landing_page").isEmpty()) {

            Intent deepIntent = WebViewActivity.createIntent(this, msgData.get("id"),
                    msgData.get("landing_page"));

            // FLAG_ONE_SHOT lets the pending intent fire only once. FLAG_MUTABLE is required to be
            // stated explicitly on recent Android versions.
            contentIntent = PendingIntent
                    .getActivity(this, 0, deepIntent, PendingIntent
                            .FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
        }

        Uri customSoundURI = Uri.parse("android.resource://" + getPackageName() + "/" +
                R.raw.notification_eng_sentence);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(notiData.getTitle()).setContentText(notiData.getBody())
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(customSoundURI,
                        AudioManager.STREAM_ALARM)
                .setContentIntent(contentIntent);

        // The ID is the current time in whole seconds. Messages in different seconds show as
        // separate notifications, while two at 1000 ms and 1900 ms both get ID 1, so the second
        // replaces the first.
        int uniqueID = (int) (System.currentTimeMillis() / 1000L);

        mNotificationManager.notify(uniqueID, notificationBuilder.build());

    }

}
