package podcast

import androidx.room.Embedded
import androidx.room.Relation

/** A podcast list row with its podcasts, each with its episodes. */
data class PodcastListWithPodcasts(
    @Embedded val podcastList: PodcastListEntity,
    @Relation(entity = PodcastEntity::class, parentColumn = "id", entityColumn = "podcastListId")
    val podcasts: List<PodcastWithEpisodes>,
)
