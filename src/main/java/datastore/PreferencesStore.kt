/*
 * Gives blocking access to a named Preferences DataStore, which replaces a corrupt file with empty
 * preferences and runs no migrations. readValue blocks for the first snapshot and returns either
 * the stored value or the default. edit blocks while one DataStore transaction applies the
 * transform. A thread-local flag makes a nested edit on the same thread throw instead of waiting.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class PreferencesStore(context: Context, private val name: String) {
    /**
     * Per-thread flag that is null or false outside an edit and true while this thread runs a
     * transform.
     */
    private val editing = ThreadLocal<Boolean?>()
    internal val dataStore: DataStore<Preferences> = preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler {
            emptyPreferences()
        },
        produceMigrations = { emptyList() }
    ).getValue(context, PreferencesStore::dataStore)

    fun readValue(key: Preferences.Key<Any>, defaultValue: Long?): Any? {
        return runBlocking(EmptyCoroutineContext) {
            val preferences: Preferences? = dataStore.data.firstOrNull()
            // Falls back to defaultValue both when the flow ends without emitting and when the key
            // is missing.
            preferences?.get(key) ?: defaultValue
        }
    }

    fun edit(transform: (MutablePreferences) -> Unit) {
        // Cannot call .edit() from within an existing .edit() callback.
        // This causes deadlock, and is generally indicative of a code smell.
        runBlocking(EmptyCoroutineContext) {
            val editing = this@PreferencesStore.editing.get()
            if (editing == true) {
                throw IllegalStateException(
                    "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                            "This causes deadlocks, and is generally indicative of a code smell.\n" +
                            "Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                )
            }

            this@PreferencesStore.editing.set(true)

            try {
                dataStore.edit { transform(it) }
            } finally {
                // Cleared in finally, so a throwing transform does not leave later edits on this
                // thread rejected.
                this@PreferencesStore.editing.set(false)
            }
        }
    }
}
