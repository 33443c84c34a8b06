/*
 * Fills the edition grid from paged data in a fixed order: a top item, rows for the refresh state,
 * the loaded editions, then rows for the append state. Clicks are routed through the given
 * conditional scope.
 */
package app.epaper

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.epaper.download.ConditionalScope
import app.settings.ui.ComposableContent
import app.ui.compose.ListStateHolder

class EditionGridContent(
    private val uiState: LazyPagingItems<*>,
    private val headerSpan: Int,
    private val itemSpan: Int,
    private val actions: EditionViewModel,
    private val listState: ListStateHolder,
    private val onClick: ConditionalScope
) : (LazyGridScope) -> Unit {

    override fun invoke(grid: LazyGridScope) {
        grid.item(span = ItemSpanFactory(itemSpan, 0), content = ComposableContent(actions, listState, 7))

        // While refreshing, headerSpan NavigationTabContent items fill the grid; a refresh error
        // shows one item built from the error state.
        when (val headerState = uiState.loadState.refresh) {
            LoadState.Loading -> grid.items(count = headerSpan, itemContent = NavigationTabContent(0, onClick))

            is LoadState.Error -> grid.item(content = ComposableContent(headerState, 8, uiState))

            is LoadState.NotLoading -> {}
        }
        // While refresh is loading, the grid holds only the top item and those tab items, without
        // editions.
        if (uiState.loadState.refresh !is LoadState.Loading) {
            grid.items(count = uiState.itemCount, itemContent = EditionListItem(uiState, onClick, actions, listState))
        }

        // Loading more adds tab items of kind 1; an append error adds one footer item spanning
        // itemSpan.
        when (uiState.loadState.append) {
            LoadState.Loading -> grid.items(count = headerSpan, itemContent = NavigationTabContent(1, onClick))

            is LoadState.Error -> grid.item(span = ItemSpanFactory(itemSpan, 1), content = ItemContent(uiState, 0))

            is LoadState.NotLoading -> {}
        }
    }
}
