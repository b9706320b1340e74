/*
 * Lets Dart code set the app's launcher badge count over a Flutter method channel and ask whether
 * badge counters work on this device. onAttachedToEngine creates the channel and stores the
 * application context before it registers itself, so onMethodCall always has a context to pass to
 * c_2. The support check keeps its result in c_2.badgeCounterSupported, using double-checked
 * locking on c_2.supportedLock, so once a result is stored later calls reuse it without probing
 * again.
 */
package app.badge;

import D7.c_2;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class AppBadgePlugin
        implements FlutterPlugin,
        MethodCallHandler {
    public MethodChannel channel;
    public Context context;

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Dart side, or calls never reach this
        // handler.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "example-dev/flutter_app_badger");
        context = flutterPluginBinding.getApplicationContext();
        channel.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // After this no more calls are routed to this instance; the channel and context fields
        // keep their values.
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onMethodCall(MethodCall call, Result result) {
        if (call.method.equals("updateBadgeCount")) {
            // The boxed argument is unboxed into an int, so a call without a "count" argument
            // throws a NullPointerException here.
            int count = call.argument("count");
            // Negative counts are clamped, e.g. a count of -3 applies 0.
            if (count >= 0) {
                c_2.applyCount(context, count);
            } else {
                c_2.applyCount(context, 0);
            }

            // Replies with null so the Dart call completes once the count has been applied.
            result.success(null);
        } else if (call.method.equals("isAppBadgeSupported")) {
            // Probe badge support once, with up to three attempts, and cache the outcome.
            String failure = null;
            // The outer check skips the lock once a result exists; the inner one stops a second
            // thread from probing again after waiting on the lock.
            if (c_2.badgeCounterSupported == null) {
                synchronized (c_2.supportedLock) {
                    if (c_2.badgeCounterSupported == null) {
                        for (int attempt = 0; attempt < 3; attempt++) {
                            try {
                                Log.i("ShortcutBadger",
                                        "Checking if platform supports badge counters, attempt "
                                        + String.format("%d/%d.", attempt + 1, 3));
                                // A false result counts as a failed attempt and the loop tries
                                // again.
                                if (c_2.findLaunchComponent(context)) {
                                    // Applies a count of 0 as the probe, using the launch
                                    // component that the previous call located.
                                    c_2.badger.executeBadge(context, c_2.launchComponent, 0);
                                    c_2.badgeCounterSupported = Boolean.TRUE;
                                    Log.i("ShortcutBadger", "Badge counter is supported in this platform.");
                                    break;
                                }
                                failure = "Failed to initialize the badge counter.";
                            } catch (Exception e) {
                                // Only the last attempt's failure message is kept for the warning
                                // below.
                                failure = e.getMessage();
                            }
                        }
                        // Reached after three failed attempts; storing FALSE stops later calls
                        // from probing again.
                        if (c_2.badgeCounterSupported == null) {
                            Log.w("ShortcutBadger", "Badge counter seems not supported for this platform: " + failure);
                            c_2.badgeCounterSupported = Boolean.FALSE;
                        }
                    }
                }
            }
            result.success(c_2.badgeCounterSupported);
        } else {
            result.notImplemented();
        }
    }
}
