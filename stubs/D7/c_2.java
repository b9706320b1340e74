// Stand-in for ShortcutBadger's badge support under the name the badge handler calls; hands on to the served me.leolin.shortcutbadger.ShortcutBadger.
package D7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public final class c_2 {

    public interface Badger {
        void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
    }

    /**
     * Null until probed.
     */
    public static volatile Boolean badgeCounterSupported;
    public static final Object supportedLock = new Object();
    /**
     * ShortcutBadger picks the launcher's badger itself.
     */
    public static Badger badger = (context, componentName, badgeCount) -> ShortcutBadger.applyCountOrThrow(context, badgeCount);
    /**
     * The app's launch activity.
     */
    public static ComponentName launchComponent;

    /**
     * True when the launcher took the count.
     */
    public static boolean applyCount(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    /**
     * False when the app has no launch activity to badge.
     */
    public static boolean findLaunchComponent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return false;
        }
        launchComponent = launch.getComponent();
        return true;
    }
}
