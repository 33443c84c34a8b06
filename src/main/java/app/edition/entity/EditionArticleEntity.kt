/*
 * Article table keyed by ArticleId, the column that the asset and bookmark tables reference; their
 * rows are removed with the article. Body and BodyClean are stored separately.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
  tableName = "EditionArticle"
)
data class EditionArticleEntity(
  @PrimaryKey
  @ColumnInfo("ArticleId") val articleId: Long,
  @ColumnInfo("Author") val author: String,
  @ColumnInfo("Body") val body: String,
  @ColumnInfo("BodyClean") val bodyClean: String,
  @ColumnInfo("Title") val title: String,
  @ColumnInfo("Department") val department: String,
  @ColumnInfo("Headline") val headline: String,
  @ColumnInfo("Subline") val subline: String
)
