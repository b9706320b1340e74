/*
 * A receiver for the badge-count broadcast is registered first so the plugin finds launcher
 * support, then calls are sent on the plugin's channel and every reply, null included, is
 * collected in order. The assertions check those replies, the first broadcast sent and the
 * ShortcutBadger log.
 */
package app.badge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class AppBadgePluginTest {

    @Test
    public void countAppliedSupportProbedOnceOtherCallsNotImplemented() {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher that shows badge counts
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        // The receiver and its BADGE_COUNT_UPDATE filter make the package manager report a handler
        // for that broadcast.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        BinaryMessenger messenger = new BinaryMessenger();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
        AppBadgePlugin plugin = new AppBadgePlugin();
        plugin.onAttachedToEngine(binding);

        List<Object> answers = new ArrayList<>();
        String channel = "example-dev/flutter_app_badger";
        // A negative count; the broadcast check below expects 0.
        messenger.send(channel, new MethodCall("updateBadgeCount", Map.of("count", -3)), answers::add);
        messenger.send(channel, new MethodCall("isAppBadgeSupported", null), answers::add);
        // Asked twice, yet the log check expects a single attempt, so support is probed only once.
        messenger.send(channel, new MethodCall("isAppBadgeSupported", null), answers::add);
        // Not handled by the plugin, so the reply is null.
        messenger.send(channel, new MethodCall("getBadgeColor", null), answers::add);
        plugin.onDetachedFromEngine(binding);
        // Sent after detaching: no handler answers, so the reply is null.
        messenger.send(channel, new MethodCall("isAppBadgeSupported", null), answers::add);

        // A success answer is a one-element list, not implemented (or no handler) an empty one
        assertEquals(Arrays.asList(Collections.singletonList(null), List.of(true), List.of(true), null, null), answers);
        // -1 is only the default for a missing extra; 0 shows the negative count was raised to
        // zero.
        assertEquals(0, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("badge_count", -1));
        assertEquals(1, ShadowLog.getLogsForTag("ShortcutBadger").stream().filter(log -> log.msg.contains("attempt")).count());
    }
}
