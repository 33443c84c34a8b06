/*
 * Query row for a bookmarked article: the article's columns plus page document id, publication
 * date and an optional image path.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import kotlinx.datetime.LocalDate

data class BookmarkedArticle(
  @Embedded val editionArticle: EditionArticleEntity,
  @ColumnInfo(name = "PageDocId") val pageDocId: Long,
  @ColumnInfo(name = "PublicationDate") val publicationDate: LocalDate,
  @ColumnInfo(name = "imageAssetPath") val assetImagePath: String?
)
