/*
 * Returns every entry of the first snapshot, or an empty map if none arrives.
 */
package datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun PreferencesStore.read(): Map<Preferences.Key<*>, Any> {
    return dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
}
