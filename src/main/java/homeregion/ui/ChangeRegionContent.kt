/*
 * Renders the change-home-region dialog from the view model's uiState. An error shows an
 * AdaptiveErrorView, loading shows LoadingContent, and ShowRegions fills HomeRegionContent. Select
 * and remove taps go back to the view model as events through RegionSelectListener, and the view
 * model then produces the next uiState.
 */
package homeregion.ui

import actions.ErrorAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import buttons.ButtonStyle
import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import dialogs.ClosingAction
import errorview.AdaptiveErrorView
import theme.AppTheme

fun ChangeHomeRegionBottomDialog.changeRegionContent(): @Composable () -> Unit = {
    // Отображение текущего состояния...
    AppTheme {
        // collectAsState recomposes this block each time uiState emits a new value.
        val state by viewModel.uiState.collectAsState()
        // Copying the delegated state into a local val lets the is ShowRegions branch smart-cast
        // it.
        when (val uiState = state) {
            ErrorState -> {
                AdaptiveErrorView(
                    buttonStyle = ButtonStyle.Error,
                    onAction = remember { ErrorAction(24) }
                )
            }

            LoadingState -> {
                LoadingContent()
            }

            is ShowRegions -> {
                val homeRegion = uiState.homeRegion
                // Index 0 sends SelectRegion and any other index sends RemoveRegion. Keying
                // remember on the dialog keeps the same listener across recompositions.
                val onSelect = remember(this) { RegionSelectListener(this, 0) }
                val onRemove = remember(this) { RegionSelectListener(this, 1) }
                val onRetry = remember(uiState, this) {
                    ClosingAction(uiState, 10, this)
                }

                HomeRegionContent(
                    homeRegion = homeRegion,
                    selectedRegion = uiState.selectedRegion,
                    levelHasChildren = uiState.regionLevelHasChildren,
                    regions = uiState.regions,
                    onSelect = onSelect,
                    onRemoveHomeRegion = onRemove,
                    onRetry = onRetry,
                )
            }
        }
    }
}
