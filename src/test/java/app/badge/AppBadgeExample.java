/*
 * Nothing is asserted: each answer is only printed, so the run fails only if a call throws, for
 * example when a reply is an empty list.
 */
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
import io.flutter.plugin.common.MethodCall;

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
        // The count travels in the arguments map under the key count.
        send(messenger, new MethodCall("updateBadgeCount", Map.of("count", 5)));
        send(messenger, new MethodCall("isAppBadgeSupported", null));
        send(messenger, new MethodCall("getBadgeColor", null));
        // Detaches last, after every call has had its answer.
        plugin.onDetachedFromEngine(binding);
    }

    private static void send(BinaryMessenger messenger, MethodCall call) {
        // A null reply is printed as not implemented, any other as the first element of the reply
        // list.
        messenger.send("example-dev/flutter_app_badger", call, reply -> System.out.println(call.method + " " + call.arguments + " -> "
                + (reply == null ? "not implemented" : "success: " + ((List<?>) reply).get(0))));
    }
}
