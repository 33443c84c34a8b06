package app.settings.ui

import kotlinx.coroutines.CoroutineScope
import app.core3.RetentionDefaults as ValueOptions

/**
 * Loads an id once and publishes it only if it is a known option; otherwise the state stays as it
 * was.
 */
class EditionIdCollector(val viewModel: StatusViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = viewModel.source.getIntPreference()
        // Only values from the known option list are taken over.
        if (ValueOptions.options.contains(id)) {
            viewModel.state.value = id
        }
    }
}
