package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * The edit writeLong() hands to DataStore: sets the key to the value; a null value removes the key.
 */
internal class LongKeyEditLambda(
    private val key: Preferences.Key<Long?>,
    private val value: Long?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
