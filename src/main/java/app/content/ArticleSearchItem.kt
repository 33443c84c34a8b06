/*
 * Holds one article search hit: its text, publication date, ids, optional asset and download
 * state.
 */
package app.content

import kotlinx.datetime.LocalDate

data class ArticleSearchItem(
    val title: String,
    val body: String,
    val publicationDate: LocalDate,
    val articleId: Long,
    val pageDocId: Long,
    val asset: String?,
    val fullyDownloaded: Boolean,
)
