/*
 * Robolectric test of PreferencesStore on a store named "review_prefs": a long written under
 * "streak" shows in the write's result, the whole-store map and readValue, an unwritten key gives
 * the default passed in, and a nested edit throws IllegalStateException.
 */
package datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class PreferencesStoreTest {

    @Test
    fun valueStoredReadBackAndNestedEditRefused() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication(), "review_prefs")
        // These unchecked casts, suppressed class-wide, fit the key to the types the store's
        // methods take.
        val streak = longPreferencesKey("streak") as Preferences.Key<Long?>
        runBlocking {
            assertEquals(7L, store.writeLong(streak, 7L)[streak])
            assertEquals(mapOf(Pair(streak, 7L)), store.read())
        }
        assertEquals(7L, store.readValue(streak as Preferences.Key<Any>, 0L))
        assertEquals(3L, store.readValue(longPreferencesKey("missing") as Preferences.Key<Any>, 3L))
        assertThrows(IllegalStateException::class.java) { store.edit { store.edit { } } }
    }
}
