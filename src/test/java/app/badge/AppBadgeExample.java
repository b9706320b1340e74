package app.badge;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import n6.r_2;

/**
 * The README's badge example: does the Flutter engine's part for AppBadgePlugin (attach, three
 * calls on its channel, detach) and prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBadgeExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        BinaryMessenger messenger = new BinaryMessenger();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
        AppBadgePlugin plugin = new AppBadgePlugin();
        plugin.onAttachedToEngine(binding);
        send(messenger, new r_2("updateBadgeCount", Map.of("count", 5)));
        send(messenger, new r_2("isAppBadgeSupported", null));
        send(messenger, new r_2("getBadgeColor", null));
        plugin.onDetachedFromEngine(binding);
    }

    private static void send(BinaryMessenger messenger, r_2 call) {
        messenger.send("example-dev/flutter_app_badger", call, reply -> System.out.println(call.a + " " + call.b + " -> "
                + (reply == null ? "not implemented" : "success: " + ((List<?>) reply).get(0))));
    }
}
