/*
 * Bookmark table with at most one row per article, since ArticleId is the primary key; deleting
 * the article deletes its bookmark through the cascading foreign key.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDateTime

@Entity(
  tableName = "ArticleBookmark",
  foreignKeys = [
    ForeignKey(
      entity = EditionArticleEntity::class,
      parentColumns = ["ArticleId"],
      childColumns = ["ArticleId"],
      onDelete = ForeignKey.CASCADE
    )
  ]
)
data class ArticleBookmarkEntity(
  @PrimaryKey @ColumnInfo("ArticleId") val articleId: Long,
  val bookmarkDate: LocalDateTime
)
