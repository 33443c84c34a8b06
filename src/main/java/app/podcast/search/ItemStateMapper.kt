/*
 * Maps one search result into a PodcastListItem by building its PodcastItem and PodcastEpisode and
 * comparing them with a single PlayerState snapshot. The view model creates a new mapper for each
 * playback state, so every item in a page is judged against the same state.
 */
package app.podcast.search

import android.media.session.PlaybackState
import app.podcast.search.model.PlayerState
import app.podcast.search.model.PodcastListItem
import app.podcasts.EpisodeSearchResultItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class ItemStateMapper(private val playerState: PlayerState) {
    operator fun invoke(item: EpisodeSearchResultItem): PodcastListItem {
        // The raw duration is read as whole seconds, so 90 becomes 1m 30s.
        val duration = item.duration.seconds
        // The sixth positional argument passes thumbnailSmall a second time.
        val podcastItem = PodcastItem(
            id = item.parentId,
            title = item.parentTitle,
            description = item.description,
            thumbnailSmall = item.thumbnailSmall,
            thumbnailBig = item.thumbnailBig,
            item.thumbnailSmall,
        )
        // The search result has no episode number or saved position, so these are fixed at 0 and
        // Duration.ZERO.
        val podcastEpisode = PodcastEpisode(
            episodeId = item.id,
            episode = 0,
            podcastId = item.parentId,
            title = item.title,
            description = item.description,
            pubDate = item.publishDate,
            position = Duration.ZERO,
            duration = duration,
            mp3 = item.url,
        )

        val currentEpisodeId = playerState.episodeId
        // Matching is by episode id only. If the player is on id "a" and paused, item "a" gets
        // isCurrentEpisode true, isPlaying false and isPaused true, and its position comes from
        // the player.
        val isCurrentEpisode = currentEpisodeId == podcastEpisode.episodeId
        // Episodes that are not the current one start at their full duration.
        return PodcastListItem(
            episode = podcastEpisode,
            item = podcastItem,
            position = if (isCurrentEpisode) playerState.position else duration,
            isCurrentEpisode = isCurrentEpisode,
            isPlaying = isCurrentEpisode && playerState.playing,
            isPaused = isCurrentEpisode && playerState.state == PlaybackState.STATE_PAUSED
        )
    }
}
