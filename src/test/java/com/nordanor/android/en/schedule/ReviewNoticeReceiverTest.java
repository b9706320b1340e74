/*
 * Checks the review notice receiver by sending it explicit broadcasts. Without the notice extra it
 * posts nothing. With a JSON notice holding a title and a body, it posts a notification on the
 * perfect-time channel under the receiver's fixed id, and tapping that notification opens the
 * dashboard.
 */
package com.nordanor.android.en.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReviewNoticeReceiverTest {

    @Test
    public void noticePostsReminderOpeningDashboardAndNoExtraNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        app.sendBroadcast(new Intent(app, ReviewNoticeReceiver.class));
        // Broadcasts are delivered on the main looper, so it must be idled before the notification
        // manager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());

        // The extra is a JSON string whose title and body become the notification's title and
        // text.
        app.sendBroadcast(new Intent(app, ReviewNoticeReceiver.class)
                .putExtra("EXTRA_NOTICE", "{\"title\":\"Perfect time\",\"body\":\"Review 5 words\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts under its static notification id, so a second notice would replace
        // the first.
        Notification notice = shadowOf(manager).getNotification(ReviewNoticeReceiver.notificationId);
        assertEquals(app.getString(R.string.perfect_time_notification_channel_id), notice.getChannelId());
        assertEquals("Perfect time", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Review 5 words", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DashboardActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
