/*
 * Renders every state of the sheet's view model, and collectLatest drops an unfinished render when
 * a newer state arrives.
 */
package app.podcast.detail

import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import kotlinx.coroutines.flow.collectLatest

internal class SheetStateCollector(private val sheet: EpisodeDetailBottomSheet) {
	suspend fun collect() = sheet.viewModel.stateFlow.collectLatest { state -> sheet.render(state) }
}
