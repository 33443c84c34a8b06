/*
 * Applies a seek given in milliseconds. For the selected episode it seeks the player directly.
 * Otherwise it keeps the position on the view model for a later PlayEpisode, stores it in whole
 * seconds through the episode position DAO, and updates the state.
 */
package app.podcast.detail

import kotlin.time.Duration.Companion.milliseconds
import podcast.EpisodePositionEntity

internal class SeekToPosition(
	private val viewModel: EpisodeDetailViewModel,
	private val position: Long,
	private val state: EpisodeDetailState,
) {
	suspend fun seek() {
		if (state.isSelected) {
			viewModel.playerFlow.await().seekTo(position)
			return
		}
		viewModel.position = position.milliseconds
		// The value is truncated, so 90,500 ms becomes 90.
		val positionSeconds = position.milliseconds.inWholeSeconds.toInt()
		val positionEntity = EpisodePositionEntity(
			episodeId = viewModel.episode.episodeId,
			position = positionSeconds,
			duration = viewModel.episode.duration.inWholeSeconds
				.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(),
		)
		viewModel.analytics.repository.database.episodePositionDao().insert(positionEntity)
		viewModel.reduceState(SeekCompleted(state = state, position = position))
	}
}
