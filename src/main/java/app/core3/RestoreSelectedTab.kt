/*
 * Flips the Boolean stored under key in the store's DataStore in one edit transaction, treating a
 * missing value as false.
 */
package app.core3

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class RestoreSelectedTab(
    private val store: FeatureFlagsStore,
    private val key: Preferences.Key<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val datastore = store.dataStore
        datastore.edit(InvertSelectedFlag(key))
    }
}
