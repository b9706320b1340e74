/*
 * Holds when the app was last opened on this device, as a plain long with a getter and setter.
 */
package com.nordanor.android.en.source.model.response.session;

/**
 * This device's app session.
 */
public class Session {

    private long lastOpenTime;

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }
}
