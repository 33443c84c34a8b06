/*
 * Feeds values from the PreferencesDataSource held by preferences, through SwitchingFlow and
 * FlowFromFunction, to a FetchCollector, dropping consecutive repeats.
 */
package account

import app.coroutines.FlowFromFunction
import app.modules.SourceHolder
import notes.PreferencesDataSource
import flows.SwitchingFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

public suspend fun WebSessionManager.fetch() {
    val holder = preferences as SourceHolder
    val data = (holder.source as PreferencesDataSource).observeData()
    val switching = SwitchingFlow(data, 2, holder)

    // collectLatest cancels a collector call that is still running when a newer value arrives.
    FlowFromFunction(2, switching)
        .distinctUntilChanged()
        .collectLatest(FetchCollector(this, null))
}
