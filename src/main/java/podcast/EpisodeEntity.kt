package podcast

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Row of the podcast database's `PodcastEpisodeEntity` table: one episode of podcast [podcastId].
 * [episode] is the episode's number in its podcast's feed; the feed's next page is asked for after
 * the last loaded number ([page]). [pubDate] is stored as epoch milliseconds, [duration] in
 * seconds, [mp3] is the audio file's address.
 */
@Entity(tableName = "PodcastEpisodeEntity")
data class EpisodeEntity(
    @PrimaryKey val episodeId: String,
    val episode: Int,
    val podcastId: String,
    val title: String,
    val description: String?,
    val pubDate: Date?,
    val duration: Int?,
    val mp3: String,
) {
    /** The feed position the next page request starts after. */
    val page: Int
        get() = episode
}
