package collectors

import app.settings.ui.StatusViewModel
import flows.SettingsKeys
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each value of a setting screen's state as it changes. Kind 1 (the only kind in use) is the
 * e-paper retention setting of [viewModel]: each number picked is written to its settings store as
 * the number SettingsStore.getIntPreference reads back; null (nothing read yet) is not written.
 */
class ValueCollector(val kind: Int, val viewModel: StatusViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Int) {
            viewModel.source.putString(SettingsKeys.intPreferenceKey, value.toString())
        }
    }
}
