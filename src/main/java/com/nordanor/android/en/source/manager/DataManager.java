package com.nordanor.android.en.source.manager;

/**
 * One access point to the stored settings and session, the local database and the backend.
 */
public interface DataManager {
}
