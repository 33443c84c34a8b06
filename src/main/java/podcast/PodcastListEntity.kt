package podcast

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Row of the podcast database's `PodcastListEntity` table: one list of the podcast feed (a
 * highlight row or a plain list) with its heading. [id] is stored as a 16-byte blob.
 */
@Entity(tableName = "PodcastListEntity")
data class PodcastListEntity(
    @PrimaryKey val id: UUID,
    val title: String,
    val type: PodcastListType,
)
