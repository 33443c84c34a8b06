/*
 * Turns an episode and the shared player state into an EpisodeModel for the list. Only the episode
 * whose id matches the player's episodeId gets the live position and the playing or buffering
 * flags. Any other episode reports its duration as progress, and all of its flags are false.
 */
package app.melvatra

import androidx.media3.common.Player
import app.melvatra.EpisodeModel as PlayerDetail
import app.playback.PlaybackInfo as PlayerState
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

fun PodcastEpisode.buildPlayerState(
    playerState: PlayerState,
    podcastItem: PodcastItem
): PlayerDetail
{
    val isThisEpisode = playerState.episodeId == episodeId
    return PlayerDetail(
        parentPodcast = podcastItem,
        episode = this,
        progress = if (isThisEpisode) playerState.position else duration,
        isCurrent = isThisEpisode,
        isPlaying = isThisEpisode && playerState.isPlaying,
        isBuffering = isThisEpisode && playerState.state == Player.STATE_BUFFERING,
    )
}
