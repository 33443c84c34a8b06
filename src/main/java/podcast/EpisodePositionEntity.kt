package podcast

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of the podcast database's `PodcastEpisodePositionEntity` table: how far (in seconds) the
 * episode [episodeId] has been listened to, and the duration (seconds) the player measured for
 * it, when it knows one.
 */
@Entity(tableName = "PodcastEpisodePositionEntity")
data class EpisodePositionEntity(
    @PrimaryKey val episodeId: String,
    val position: Int,
    val realDuration: Int? = null,
) {
    /** A position together with the measured [duration] in seconds. */
    constructor(episodeId: String, position: Int, duration: Int) :
        this(episodeId = episodeId, position = position, realDuration = duration as Int?)
}
