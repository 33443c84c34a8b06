package app.externallink

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import de.dorvonor.oneplatform.features.deeplink.model.AppLinkComponents
import deeplink.cache.AppLinkDecoder
import deeplink.cache.ExternalListStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * [SessionViewModel.sessionState]: app links fetched by [ExternalLinkLoader] and kept in the
 * view model's [ExternalListStore] through [ExternalListReader] and [ExternalListWriter], in [scope].
 */
fun buildSessionState(viewModel: SessionViewModel, scope: CoroutineScope): Store<Unit, AppLinkComponents> =
    StoreBuilder.from(
        Fetcher.of(fetch = ExternalLinkLoader(viewModel)),
        SourceOfTruth.of(reader = ExternalListReader(viewModel), writer = ExternalListWriter(viewModel)),
    ).scope(scope).build()

/**
 * Reader of [SessionViewModel.sessionState]'s source of truth: the app links kept as JSON under
 * the EXTERNAL_LIST key of the view model's [ExternalListStore], decoded by [AppLinkDecoder]
 * (null while nothing is stored); an unreadable store reads as empty, as RegionPreferenceStore's
 * does, and an unchanged value is not emitted again.
 */
class ExternalListReader(private val viewModel: SessionViewModel) : (Unit) -> Flow<AppLinkComponents?> {
    override fun invoke(key: Unit): Flow<AppLinkComponents?> =
        viewModel.repository.dataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[ExternalListStore.externalListKey] }
            .map { AppLinkDecoder.instance.invoke(it) as AppLinkComponents? }
            .distinctUntilChanged()
}

/**
 * Writer of [SessionViewModel.sessionState]'s source of truth: stores fetched app links under the
 * EXTERNAL_LIST key, as the JSON that [AppLinkDecoder] reads back.
 */
class ExternalListWriter(private val viewModel: SessionViewModel) : suspend (Unit, AppLinkComponents) -> Unit {
    override suspend fun invoke(key: Unit, value: AppLinkComponents) {
        viewModel.repository.dataStore.edit {
            it[ExternalListStore.externalListKey] = Json.Default.encodeToString(AppLinkComponents.serializer(), value)
        }
    }
}
