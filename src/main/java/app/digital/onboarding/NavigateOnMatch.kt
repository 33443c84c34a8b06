/*
 * Starts collecting editions in the given scope, but only while the state is NavigationFlow.
 */
package app.digital.onboarding

import kotlinx.coroutines.CoroutineScope

class NavigateOnMatch(val viewModel: EditionViewModel, val scope: CoroutineScope) {
    suspend operator fun invoke() {
        if (viewModel.stateReader.flow.value == NavigationFlow) {
            viewModel.collectEditions(scope)
        }
    }
}
