/*
 * Immutable value holding a URL, a title and a creation time, printed under the label Article.
 */
package app.article2

import kotlinx.datetime.LocalDateTime

data class Article2(
    val url: String,
    val title: String,
    val createdAt: LocalDateTime,
) {
    override fun toString(): String = "Article(url=$url, title=$title, createdAt=$createdAt)"
}
