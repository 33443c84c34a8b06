/*
 * Chooses the edition sheet's content from the view model's state: a spinner while loading, an
 * error view, or the edition toolbar once loaded. The current selection comes from the fragment's
 * uiState.
 */
package cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.errors.AdaptiveErrorView
import app.style.ButtonStyle
import app.widgets.LoadingIndicator
import app.widgets.ToolbarSection
import kotlinx.collections.immutable.toImmutableList

@Composable
fun EditionListContent (owner : EpaperFragment2) {
    val state by owner.viewModel.state.collectAsState()
    // Null until uiState first emits, and selectedEditionId then falls back to 0.
    val selectedEdition by owner.uiState.collectAsState(null)
    when (val state1 = state) {
        EpaperState.Loading -> { LoadingIndicator() }
        EpaperState.Error -> { AdaptiveErrorView (type = ButtonStyle.Error, onRetry = {}) }
        is EpaperState.Success -> {
            ToolbarSection(
                editions = state1.editions.toImmutableList(),
                selectedEditionId = selectedEdition?.id ?: 0,
                onEditionChange = owner::onEditionSelected,
                onCloseClick = { owner.dismiss() }
            )
        }
    }
}
