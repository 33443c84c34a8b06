package app.analytics2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.dorvonor.oneplatform.features.analytics.models.LogMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * How OnboardingEventLogger reads and writes the onboarding events it keeps while consent is
 * missing (AnalyticsLogStore: a preferences DataStore holding the events as one JSON list).
 */

/** The stored value under [key], null while unset; a new value on each change of the store. */
@Suppress("UNCHECKED_CAST")
fun <T> DataStore<*>.listenTo(key: Preferences.Key<T>): Flow<T?> =
    (this as DataStore<Preferences>).data.map { it[key] }

/** The stored log list decoded by [decoder] (LogDecoder: null stays null). */
@Suppress("UNCHECKED_CAST")
fun Flow<*>.decodeWith(decoder: (Any?) -> Any?): Flow<List<LogMessage>?> =
    map { decoder(it) as List<LogMessage>? }

/** Edits the store in one transaction. */
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<*>.updateWith(transform: suspend (MutablePreferences) -> Unit) {
    (this as DataStore<Preferences>).edit(transform)
}

/** Edits the store with a compiled suspend lambda over the preferences (AppendLogMessage). */
@Suppress("UNCHECKED_CAST")
@JvmName("updateWithLambda")
suspend fun DataStore<*>.updateWith(transform: Function2<Any?, Any?, Any?>) {
    updateWith(transform as suspend (MutablePreferences) -> Unit)
}
