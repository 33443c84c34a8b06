/*
 * An immutable snapshot of what the episode detail sheet shows: the episode, its artwork URL, the
 * playback position and length, and the playing, selected and loading flags.
 */
package app.podcast.detail

import app.core4.UiState
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import kotlin.time.Duration

public data class EpisodeDetailState(
	val episode: PodcastEpisode,
	val imageUrl: String,
	val position: Duration,
	val duration: Duration,
	val isPlaying: Boolean,
	val isSelected: Boolean,
	val isLoading: Boolean
): UiState {
	override fun toString(): String =
		"State(episode=$episode, imageUrl=$imageUrl, position=$position, duration=$duration, " +
			"isPlaying=$isPlaying, isSelected=$isSelected, isLoading=$isLoading)"
}
