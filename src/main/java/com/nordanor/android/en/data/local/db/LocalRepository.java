package com.nordanor.android.en.data.local.db;

/**
 * Access to the app's Room database.
 */
public interface LocalRepository {
}
