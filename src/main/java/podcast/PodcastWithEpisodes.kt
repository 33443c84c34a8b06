package podcast

import androidx.room.Embedded
import androidx.room.Relation

/** A podcast row with the episode rows stored for it. */
data class PodcastWithEpisodes(
    @Embedded val podcast: PodcastEntity,
    @Relation(parentColumn = "id", entityColumn = "podcastId")
    val episodes: List<EpisodeEntity>,
)
