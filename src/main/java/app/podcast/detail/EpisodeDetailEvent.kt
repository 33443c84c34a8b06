package app.podcast.detail

import app.core4.UiEvent

/** What the episode detail sheet asks of [EpisodeDetailViewModel]. */
sealed interface EpisodeDetailEvent : UiEvent

/** The play/pause button of the episode: plays it (from a seeked position) or pauses it. */
data object PlayEpisodeEvent : EpisodeDetailEvent

/** The user moved the progress bar to [position] (milliseconds). */
data class SeekEvent(val position: Long) : EpisodeDetailEvent

/** Resume the player. */
data object PlayEvent : EpisodeDetailEvent

/** Pause the player. */
data object PauseEvent : EpisodeDetailEvent
