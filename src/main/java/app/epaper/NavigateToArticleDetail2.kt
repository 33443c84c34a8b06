/*
 * Navigation effect holding the article id, page document id and publication date; toString labels
 * it NavigateToArticleDetail.
 */
package app.epaper

import kotlinx.datetime.LocalDate

data class NavigateToArticleDetail2(
    val articleId: Long,
    val pageDocId: Long,
    val publicationDate: LocalDate
) : EpaperEffect() {
    override fun toString(): String =
        "NavigateToArticleDetail(articleId=$articleId, pageDocId=$pageDocId, publicationDate=$publicationDate)"
}
