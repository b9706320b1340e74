package com.nordanor.android.en.util;

import timber.log.Timber;

/**
 * App-wide set-up that runs once the dependency graph is built.
 */
public class AppInitializer {

    /**
     * Plants the log tree that error reports go to.
     */
    public static void initialize() {
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    /**
     * Reports an error under the given tag.
     */
    public static void logError(Throwable error, String tag) {
        Timber.tag(tag).e(error);
    }
}
