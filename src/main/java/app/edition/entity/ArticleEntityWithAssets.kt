/*
 * Article row plus the query's page document id, with its assets and bookmark joined by ArticleId;
 * the bookmark stays null when absent.
 */
package app.edition.entity

import androidx.room.Embedded
import androidx.room.Relation

data class ArticleEntityWithAssets(
  @Embedded val entity: EditionArticleEntity,
  val pageDocId: Long,
  @Relation(parentColumn = "ArticleId", entityColumn = "ArticleId")
  val assets: List<EditionArticleAssetEntity>,
  @Relation(parentColumn = "ArticleId", entityColumn = "ArticleId")
  val bookmarkEntity: ArticleBookmarkEntity? = null
)
