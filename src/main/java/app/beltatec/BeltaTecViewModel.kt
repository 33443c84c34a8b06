/*
 * Turns BeltaTec UI events into paged searches and item effects. Queries go to a SearchPager built
 * from two SearchMapper functions, and the pager's result flow is cached in viewModelScope. Item
 * clicks launch a PodcastItemLoader in the same scope.
 */
package app.beltatec

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.core4.BaseStateViewModel
import app.podcast.BeltaTecRepository
import app.podcast2.PodcastRepository
import app.search.SearchPager
import kotlinx.coroutines.launch

class BeltaTecViewModel(
    val repository: BeltaTecRepository,
    val podcastRepository: PodcastRepository,
) : BaseStateViewModel<BeltaTecUiState, BeltaTecEvent>(BeltaTecUiState(0)) {
    private val eventHandler = SearchPager(
        SearchMapper(this, 0),
        SearchMapper(this, 1),
    )

    val searchResults = eventHandler.flow.cachedIn(viewModelScope)

    override fun handleEvent(event: BeltaTecEvent) {
        when (event) {
            is PerformSearchEvent -> eventHandler.search(event.searchQuery)
            is ItemClickedEvent -> viewModelScope.launch { PodcastItemLoader(this@BeltaTecViewModel, event.item)() }
            // Retry reruns the query the pager currently holds.
            RetrySearchEvent -> eventHandler.search(eventHandler.query)
        }
    }
}
