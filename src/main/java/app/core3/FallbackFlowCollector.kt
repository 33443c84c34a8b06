/*
 * Maps each Preferences snapshot to one Boolean for observer.
 */
package app.core3

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FallbackFlowCollector(
    private val observer: FlowCollector<Boolean>,
    private val requestedFlag: Preferences.Key<Boolean>,
    private val option: FeatureFlagsStore,
    private val requestedDefaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key triggers option.updateFlag with the default; if that also gives null,
        // requestedDefaultValue is used below.
        val flag = value[requestedFlag]
            ?: option.updateFlag(requestedFlag, requestedDefaultValue)
        observer.emit(flag ?: requestedDefaultValue)
    }
}
