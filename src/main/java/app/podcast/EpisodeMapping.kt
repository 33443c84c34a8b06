package app.podcast

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.time.Duration.Companion.seconds
import relations.EpisodeWithPosition

/**
 * A stored episode as the podcast screens show it: its publication date as wall-clock time in the
 * device's zone (the reverse of PodcastRepository2.insertEpisode), its duration the one the player
 * measured when there is one, else the feed's (0 when neither is known), and its listening position
 * the stored one (0 when it was never played).
 */
fun EpisodeWithPosition.toPodcastEpisode(): PodcastEpisode {
    val entity = episode
    val stored = position
    return PodcastEpisode(
        episodeId = entity.episodeId,
        episode = entity.episode,
        podcastId = entity.podcastId,
        title = entity.title,
        description = entity.description,
        pubDate = entity.pubDate?.let { LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) },
        duration = (stored?.realDuration ?: entity.duration ?: 0).seconds,
        position = (stored?.position ?: 0).seconds,
        mp3 = entity.mp3,
    )
}
