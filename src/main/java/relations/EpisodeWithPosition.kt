package relations

import androidx.room.Embedded
import androidx.room.Relation
import podcast.EpisodeEntity
import podcast.EpisodePositionEntity

/**
 * A podcast episode row with its listening position, if one is stored (the position row shares
 * the episode's `episodeId`).
 */
data class EpisodeWithPosition(
    @Embedded val podcastEpisode: EpisodeEntity,
    @Relation(parentColumn = "episodeId", entityColumn = "episodeId")
    val podcastEpisodePositionEntity: EpisodePositionEntity?,
) {
    /** The episode row. */
    val episode: EpisodeEntity
        get() = podcastEpisode

    /** The stored position row, or null when the episode was never played. */
    val position: EpisodePositionEntity?
        get() = podcastEpisodePositionEntity
}
