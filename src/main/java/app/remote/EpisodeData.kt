package app.remote

import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import podcast.EpisodeEntity

/** The podcast database's row for this feed episode of the podcast [podcastId]. */
fun Episode.toEpisodeData(podcastId: String): EpisodeEntity =
    EpisodeEntity(
        episodeId = episodeId,
        episode = episode,
        podcastId = podcastId,
        title = title,
        description = description,
        pubDate = pubDate,
        duration = duration,
        mp3 = mp3,
    )
