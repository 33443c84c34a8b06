/*
 * Asset table where each row belongs to one article through ArticleId. An article may have many
 * assets, each keyed by its own assetId, and all of them are deleted when the article is.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
  tableName = "EditionArticleAsset",
  foreignKeys = [
    ForeignKey(
      entity = EditionArticleEntity::class,
      parentColumns = arrayOf("ArticleId"),
      childColumns = arrayOf("ArticleId"),
      onDelete = ForeignKey.CASCADE
    )
  ]
)
data class EditionArticleAssetEntity(
  @PrimaryKey val assetId: Long,
  @ColumnInfo("ArticleId") val articleId: Long,
  val assetSubType: String,
  val assetAuthor: String,
  val pathType: String,
  val type: String,
  val assetCaption: String,
  val assetType: AssetType,
  val path: String,
  val assetTitle: String,
  val assetAudioProjectId: Int
)
