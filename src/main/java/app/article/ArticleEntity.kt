/*
 * Holds one article's url, puid, title and creation timestamp.
 */
package app.article

import kotlinx.datetime.LocalDateTime

internal data class ArticleEntity(
    val url: String,
    val puid: String,
    val title: String,
    val createdAt: LocalDateTime,
)
