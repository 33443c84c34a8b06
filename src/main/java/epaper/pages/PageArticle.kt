/*
 * One article entry on a page, together with its bookmark state.
 */
package epaper.pages

data class PageArticle(
    val articleId: Long,
    val title: String,
    val isBookmarked: Boolean
)
