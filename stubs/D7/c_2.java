// Stand-in for ShortcutBadger as R8 left it in the app (D7.c_2, private members made public); hands on to the served me.leolin.shortcutbadger.ShortcutBadger.
package D7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

public final class c_2 {

    /**
     * Badger, with b = executeBadge.
     */
    public interface Badger {
        void b(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
    }

    /**
     * sIsBadgeCounterSupported: null until probed.
     */
    public static volatile Boolean b;
    /**
     * sCounterSupportedLock
     */
    public static final Object c = new Object();
    /**
     * sShortcutBadger: ShortcutBadger picks the launcher's badger itself.
     */
    public static Badger d = (context, componentName, badgeCount) -> ShortcutBadger.applyCountOrThrow(context, badgeCount);
    /**
     * sComponentName: the app's launch activity.
     */
    public static ComponentName e;

    /**
     * applyCount: true when the launcher took the count.
     */
    public static boolean a(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    /**
     * initBadger: false when the app has no launch activity to badge.
     */
    public static boolean b(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return false;
        }
        e = launch.getComponent();
        return true;
    }
}
