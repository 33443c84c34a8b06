/*
 * Edition table keyed by EditionId; the download timestamp table references this key, and its row
 * is deleted with the edition.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Indexed by EditionDefId; each edition of a definition is a row of its own.
 */
@Entity(
    tableName = "editions",
    indices = [Index("EditionDefId")]
)
/**
 * The publication date is a day, while the validity window and update time carry times of day. The
 * cover fields are all nullable, so an edition may have no cover image, ratio or cover update
 * timestamp, and the thumbnail may be absent too.
 */
data class EditionEntity(
    @PrimaryKey()
    @ColumnInfo("EditionId")
    val editionId: Long,

    @ColumnInfo("EditionDefId")
    val editionDefId: Int,

    @ColumnInfo("Visible")
    val visible: Boolean,

    @ColumnInfo("PublicationDate")
    val publicationDate: LocalDate,

    @ColumnInfo("ValidFrom")
    val validFrom: LocalDateTime,

    @ColumnInfo("ValidTo")
    val validTo: LocalDateTime,

    @ColumnInfo("UpdatedAt")
    val updatedAt: LocalDateTime,

    @ColumnInfo("Type")
    val type: String,

    @ColumnInfo("ThumbnailImage")
    val thumbnailImage: String?,

    @ColumnInfo("CoverImage")
    val coverImage: String?,

    @ColumnInfo("CoverImageRatio")
    val coverImageRatio: Float?,

    @ColumnInfo("CoverImageUpdateTimestamp")
    val coverImageUpdateTimestamp: LocalDateTime?
)
