package app.podcasts.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Displays a placeholder view in the LazyList during the initial loading phase.
 */
@Composable
internal fun LazyItemScope.PlaceholderItem() {
    // Drawn as a single LazyList item while the first page loads.
    UiHelper.renderIconLabel()
}
