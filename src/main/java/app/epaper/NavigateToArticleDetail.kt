/*
 * A navigation event carrying an article id, its page document id and its publication date.
 */
package app.epaper

import app.core.EpaperNavigationEvent
import kotlinx.datetime.LocalDate

data class NavigateToArticleDetail(
    val articleId: Long,
    val pageDocId: Long,
    val publicationDate: LocalDate
) : EpaperNavigationEvent
