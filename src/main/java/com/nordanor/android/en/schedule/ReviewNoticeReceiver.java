package com.nordanor.android.en.schedule;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.nordanor.android.en.R;
import com.nordanor.android.en.source.model.response.review.LessonSchedule;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;

/**
 * Broadcast receiver that reads a JSON notice from the "EXTRA_NOTICE" extra, turns it into a
 * LessonSchedule.Notice with Gson, and posts a notification that opens DashboardActivity. Every
 * notice uses the same fixed ID, so a newer one replaces the one still showing.
 */
public class ReviewNoticeReceiver extends BroadcastReceiver {

    /**
     * Used as both the pending-intent request code and the notification ID, so each notice
     * replaces the previous one.
     */
    public final static int notificationId = 100;

    private void showReviewNotice(LessonSchedule.Notice notice, Context context) {

        PendingIntent contentIntent = null;

        Intent intent = new Intent(context.getApplicationContext(), DashboardActivity.class);
        // FLAG_UPDATE_CURRENT reuses the pending intent for this request code and refreshes its
        // extras instead of creating another.
        contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The channel is not created in this class. On Android 8 or later it must already exist,
        // or the notification is not shown.
        String channelId = context.getString(R.string.perfect_time_notification_channel_id);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                channelId)
                .setSmallIcon(R.drawable.ic_notifications)
                .setContentTitle(notice.getTitle())
                .setContentText(notice.getBody())
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, nothing is posted. Malformed JSON makes Gson throw a
        // JsonSyntaxException.
        String json = intent.getStringExtra("EXTRA_NOTICE");

        if (json != null)
            showReviewNotice(new Gson().fromJson(json, LessonSchedule.Notice.class), context);
    }
}
