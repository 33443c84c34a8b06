/*
 * Records when an edition was downloaded and whether it was automatic. EditionId is both primary
 * and foreign key, so there is at most one row per edition, and it is deleted with the edition.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDateTime

@Entity(
  tableName = "EditionDownloadTimestamp",
  foreignKeys = [
    ForeignKey(
      entity = EditionEntity::class,
      childColumns = ["EditionId"],
      parentColumns = ["EditionId"],
      onDelete = ForeignKey.CASCADE
    )
  ]
)
data class EditionDownloadTimestampEntity(
  @PrimaryKey @ColumnInfo("EditionId") val editionId: Long,
  @ColumnInfo("DownloadTimestamp") val downloadDateTime: LocalDateTime,
  @ColumnInfo("IsAutomaticDownload") val isAutomaticDownload: Boolean
)
