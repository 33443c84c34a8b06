/*
 * Starts playback of one episode on a MediaController. It first looks up the episode's podcast in
 * the repository, storing the caller's podcast and episode when the lookup fails, and stops if no
 * podcast can be found. If the episode is already the current item, playback only resumes.
 * Otherwise the queue is the loaded episodes, then the episode, then the saved playlist items, and
 * playback starts at the episode.
 */
package app.podcast2

import androidx.media3.session.MediaController
import timber.log.Timber
import app.podcast.PodcastRepository2
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

class PlayEpisode(
    private val playlistStore: PlaylistStore,
    private val episodeSource: EpisodeSource,
    private val database: PodcastRepository2
) {
    suspend fun playEpisode(
        player: MediaController,
        episode: PodcastEpisode,
        requestPodcastInfo: PodcastItem?
    ) {
        var episodePodcastInfo = database.getPodcastItem(episode.podcastId)
        if (episodePodcastInfo == null && requestPodcastInfo != null) {
            // Store the given podcast and the episode, then read the podcast back
            database.insertPodcast(requestPodcastInfo)
            database.insertEpisode(episode)
            episodePodcastInfo = database.getPodcastItem(episode.podcastId)
        }

        if (episodePodcastInfo == null) {
            Timber.w("Podcast Episode play aborted: No podcastItem found in DB.")
            return
        }

        val mediaItem = episode.toMediaItem(episodePodcastInfo)

        // Check if the episode is already playing
        val currentItem = player.currentMediaItem
        // Media ids are compared, so resuming keeps the current position instead of restarting the
        // item.
        if (currentItem?.mediaId == mediaItem.mediaId) {
            Timber.i("Episode is already playing with id ${mediaItem.mediaId}")
            if (!player.isPlaying) player.play()
            return
        }

        // A missing track number removes the limit. A track number of 5 passes 5 to both loaders.
        val limit = mediaItem.mediaMetadata.trackNumber ?: Int.MAX_VALUE
        val queue = buildList {
            addAll(episodeSource.loadEpisodes(podcastInfo = episodePodcastInfo, limit))
            add(mediaItem)
            addAll(playlistStore.savePlaylist(episodePodcastInfo, limit))
        }
        // This is never -1, because mediaItem is always in the queue. A loaded item with the same
        // id earlier in the list would be chosen instead.
        val startIndex = queue.indexOfFirst { it.mediaId == mediaItem.mediaId }

        // Playback starts at position 0 ms of the chosen item.
        player.setMediaItems(queue, startIndex, 0)
        player.prepare()
        player.play()
    }
}
