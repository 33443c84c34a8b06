package podcast

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Row of the podcast database's `PodcastEntity` table: one podcast, in the list [podcastListId]
 * when it came with the podcast lists (null for a podcast stored on its own, e.g. from search).
 * [totalCount] is the feed's number of episodes, -1 when unknown.
 */
@Entity(tableName = "PodcastEntity")
data class PodcastEntity(
    @PrimaryKey val id: String,
    val podcastListId: UUID?,
    val title: String,
    val description: String,
    val totalCount: Int,
    val thumbnailSmall: String,
    val thumbnailBig: String,
    val thumbnailHighlight: String?,
)
