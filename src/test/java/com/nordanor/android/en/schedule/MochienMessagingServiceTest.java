/*
 * Checks how the messaging service turns incoming Firebase messages into notifications. The test
 * first confirms that the manifest sends Firebase's messaging event to this service. It then feeds
 * the service hand-built message bundles through a helper that clears all notifications, delivers
 * the message and returns whatever was posted. A message with a notification part is posted on the
 * default channel and opens the web view with the landing page and id. An empty landing page posts
 * a notification with no tap action, and a data-only message posts nothing.
 */
package com.nordanor.android.en.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.nordanor.android.en.R;
import com.nordanor.android.en.ui.screen.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MochienMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void notificationPostedOpeningItsLandingPageAndDataOnlyIgnored() {
        // The manifest routes Firebase's messages to the service
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(MochienMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        MochienMessagingService service = Robolectric.buildService(MochienMessagingService.class).create().get();

        // Title and body come from the notification part; id and landing_page come from the data
        // part.
        Notification shown = receive(service, true, "id", "7", "landing_page", "https://example.org/news");
        assertEquals(app.getString(R.string.default_notification_channel_id), shown.getChannelId());
        assertEquals("New words", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten words wait", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notifications, shown.getSmallIcon().getResId());
        // The saved intent is the intent the PendingIntent wraps, which is what a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://example.org/news", tap.getStringExtra("ARGUMENT_LANDING_PAGE"));
        assertEquals("7", tap.getStringExtra("ARGUMENT_ID"));

        // With an empty landing page the notification is still posted, but it has no tap action.
        assertNull(receive(service, true, "landing_page", "").contentIntent);
        // A data-only message posts no notification at all.
        assertNull(receive(service, false, "landing_page", "https://example.org/news"));
    }

    /**
     * @return the notification the message posted, null for none
     */
    private Notification receive(MochienMessagingService service, boolean notification, String... data) {
        Bundle bundle = new Bundle();
        if (notification) {
            // "gcm.n.e" set to "1" marks the bundle as a notification message, so RemoteMessage
            // exposes the gcm.n title and body as its notification.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "New words");
            bundle.putString("gcm.n.body", "Ten words wait");
        }
        // Data arrives as alternating key and value arguments, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // Clearing first means the list below holds only what this message posted, so its first
        // entry is the one to return.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(bundle));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }
}
