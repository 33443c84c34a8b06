/*
 * Draws the header tile of the episode list by calling CommonUtils.ImageTile with a full-width
 * modifier and a click callback built from the paging items and the event sink. The Ref holders
 * and the list state go unchanged into the graphics layer lambda, so their values are shared with
 * every other holder of the same references.
 */
package app.melvatra

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.paging.compose.LazyPagingItems
import app.util4.CommonUtils
import kotlin.jvm.internal.Ref

/**
 * MinorType composable for episode items
 */
internal class EpisodeItemContent(
    private val autoplay: Boolean,
    private val episodeTitle: String,
    private val episodeSubtitle: String,
    private val episodeId: String,
    private val state: LazyPagingItems<EpisodeModel>,
    private val onEvent: (PodcastSource) -> Unit,
    private val episodeRef: Ref.FloatRef,
    private val lazyListState: LazyListState,
    private val pendingAction: Ref.IntRef
) {
    @Composable
    operator fun invoke() {
        val modifier: Modifier = Modifier
            .graphicsLayer(ScrollLayerLambda(episodeRef, lazyListState, pendingAction, 14))
            .fillMaxWidth()

        // remember keeps the same click lambda across recompositions until state or onEvent
        // changes, so ImageTile is not handed a new callback on each pass.
        val onClick: () -> Unit = remember(state, onEvent) {
            SwitchLambda(state, 27, onEvent)
        }

        CommonUtils.ImageTile(
            autoplay,
            episodeTitle,
            episodeSubtitle,
            episodeId,
            modifier = modifier,
            onClick = onClick
        )
    }
}
