/*
 * Full-text search hit: an article with its page document id, a snippet, raw match info bytes and
 * an optional image path.
 */
package app.edition.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class EditionArticleSearchResult(
  @Embedded val editionArticle: EditionArticleEntity,
  @ColumnInfo(name = "PageDocId") val pageDocId: Long,
  val snippet: String,
  val matchInfo: ByteArray,
  @ColumnInfo(name = "imageAssetPath") val assetImagePath: String?

) {
  /**
   * Written by hand because a data class compares a ByteArray by reference; matchInfo is compared
   * by content instead.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as EditionArticleSearchResult

    if (editionArticle != other.editionArticle) return false
    if (pageDocId != other.pageDocId) return false
    if (snippet != other.snippet) return false
    if (!matchInfo.contentEquals(other.matchInfo)) return false
    if (assetImagePath != other.assetImagePath) return false

    return true
  }

  override fun hashCode(): Int {
    var result = editionArticle.hashCode()
    result = 31 * result + pageDocId.hashCode()
    result = 31 * result + snippet.hashCode()
    // contentHashCode keeps the hash consistent with the contentEquals check in equals.
    result = 31 * result + matchInfo.contentHashCode()
    // A null image path adds 0.
    result = 31 * result + (assetImagePath?.hashCode() ?: 0)
    return result
  }
}
