/*
 * Sets an episode's position from the media controller when that episode is the controller's
 * current media item, matching by id. Any other episode is returned unchanged.
 */
package app.melvatra

import androidx.media3.session.MediaController
import app.melvatra.EpisodeModel as PlayerDetail
import kotlin.time.Duration.Companion.milliseconds

suspend fun resolveEpisode(
    value: PlayerDetail,
    controller: MediaController
): PlayerDetail
{
    return if (value.episode.episodeId == controller.currentMediaItem?.mediaId) {
        value.copy(
            episode = value.episode.withPosition(controller.currentPosition.milliseconds)
        )
    } else {
        value
    }
}
