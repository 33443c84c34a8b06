/*
 * Turns the connected player into a stream of sheet states. After waiting for the controller, it
 * emits a freshly read state once a second in an endless loop.
 */
package app.podcast.detail

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackProgressPoller(private val viewModel: EpisodeDetailViewModel) {
	suspend fun poll(collector: FlowCollector<EpisodeDetailState>) {
		val player = viewModel.playerFlow.await()
		while (true) {
			val state = EpisodeDetailState(
				episode = viewModel.episode,
				imageUrl = viewModel.podcastItem.thumbnailBig,
				position = player.currentPosition.milliseconds,
				duration = player.duration.milliseconds,
				isPlaying = player.isPlaying,
				isSelected = true,
				isLoading = player.playbackState == 2,
			)
			collector.emit(state)
			// The loop ends only when the collecting coroutine is cancelled, at this delay or at
			// emit.
			delay(1.seconds)
		}
	}
}
