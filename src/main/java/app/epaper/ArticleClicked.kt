/*
 * Event carrying the clicked article's id, its page document id and publication date.
 */
package app.epaper

import kotlinx.datetime.LocalDate

data class ArticleClicked(
    val articleId: Long,
    val pageDocId: Long,
    val publicationDate: LocalDate
) : EpaperEvent()
