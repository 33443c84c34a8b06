package app.content

import app.edition.entity.EditionArticleEntity

/**
 * Transport object for search results
 */
internal data class ArticleWithScore(
    val article: EditionArticleEntity,
    val pageDocId: Long,
    val snippet: String,
    val assetPath: String?,
    val score: Double,
)
