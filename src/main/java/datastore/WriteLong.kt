/*
 * Applies LongKeyEditLambda for key and value in one edit, returning the updated preferences.
 */
package datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

internal suspend fun PreferencesStore.writeLong(key: Preferences.Key<Long?>, value: Long?): Preferences {
    return this.dataStore.edit(
        LongKeyEditLambda(key, value)
    )
}
