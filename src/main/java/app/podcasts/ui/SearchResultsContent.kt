/*
 * Fills a LazyListScope for paged search results according to the paging refresh state. An error
 * other than an empty search shows the offline sheet with the retry action. Loading shows one
 * placeholder item. A finished load shows the empty-results item, or a header followed by one row
 * per loaded item. Implementing the LazyListScope function type lets an instance be passed
 * wherever such a list-content lambda is expected.
 */
package app.podcasts.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import de.dorvonor.oneplatform.features.podcasts.data.pagingsource.EmptySearchException
import java.net.UnknownHostException

/**
 * The content of the search.
 */
internal class SearchResultsContent<T : Any>(
    private val uiState: LazyPagingItems<T>,
    private val retry: () -> Unit,
    private val pageSize: Int,
    private val emptyContent: @Composable (T) -> Unit,
    private val spacing: Int,
) : (LazyListScope) -> Unit {
    override operator fun invoke(data: LazyListScope) {
        // Only the refresh state is read, so append and prepend loading states add nothing here.
        when (val state = uiState.loadState.refresh) {
            is LoadState.Error -> {
                // An EmptySearchException adds no item at all, while every other error reaches the
                // offline sheet.
                val isEmptySearch = state.error is EmptySearchException
                if (!isEmptySearch) {
                    // An unknown host means the device is offline.
                    UiHelpers.showOfflineSheet(
                        data,
                        state.error is UnknownHostException,
                        retry,
                    )
                }
            }
            is LoadState.Loading -> {
                // This is a single placeholder regardless of pageSize.
                data.item { PlaceholderItem() }
            }
            is LoadState.NotLoading -> {
                // After a finished refresh, zero items means the search returned nothing.
                if (uiState.itemCount == 0) {
                    data.item { EmptySearchResults(pageSize) }
                } else {
                    data.item { ItemPlaceholder(pageSize, spacing) }
                    // Reading uiState[index] also lets paging load further pages near that index;
                    // a null item at an index renders nothing in its row.
                    data.items(uiState.itemCount) { index ->
                        uiState[index]?.let { emptyContent(it) }
                    }
                }
            }
        }
    }
}
