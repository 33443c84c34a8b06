/*
 * Builds the lazy list for the episode screen: one header item, then rows chosen by the paging
 * refresh state.
 */
package app.melvatra

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import kotlin.jvm.internal.Ref

internal class MelvaTraContent(
    private val state: LazyPagingItems<EpisodeModel>,
    private val onBack: () -> Unit,
    private val onRetry: (PodcastSource) -> Unit,
    private val onEvent: (PodcastSource) -> Unit,
    private val isLoading: Boolean,
    private val podcastTitle: String,
    private val podcastSubtitle: String,
    private val podcastId: String,
    private val episodeRef: Ref.FloatRef,
    private val lazyListState: LazyListState,
    private val pendingAction: Ref.IntRef
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            // The header is added before the refresh check, so it appears in every load state.
            EpisodeItemContent(
                isLoading,
                podcastTitle,
                podcastSubtitle,
                podcastId,
                state,
                onEvent,
                episodeRef,
                lazyListState,
                pendingAction
            )()
        }

        // A refresh Error adds no rows and calls onBack while the list is being built; Loading
        // adds one placeholder row; NotLoading adds one row per loaded item, each rendered by
        // TabContentLambda with kind 1.
        when (state.loadState.refresh) {
            is LoadState.Error -> {
                onBack()
            }

            is LoadState.Loading -> {
                lazyListScope.item {
                    MelvaTraComposables.itemContent(this)
                }
            }

            is LoadState.NotLoading -> {
                lazyListScope.items(state.itemCount) { index ->
                    TabContentLambda(state, onRetry, onEvent, 1)(this, index)
                }
            }
        }
    }
}
