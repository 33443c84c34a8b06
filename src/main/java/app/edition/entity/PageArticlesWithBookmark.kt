/*
 * Holds one article's title, cleaned body, department and nullable bookmark date.
 */
package app.edition.entity

import kotlinx.datetime.LocalDateTime

data class PageArticlesWithBookmark(
    val articleId: Long,
    val title: String,
    val bodyClean: String,
    val department: String,
    val bookmarkDate: LocalDateTime?
)
