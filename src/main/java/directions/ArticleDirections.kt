package directions

import androidx.navigation.NavDirections
import epaper.pages.ActionToArticleFragment
import java.time.LocalDate

/**
 * Opens the e-paper article [articleId] of the edition of [editionDate] on the page [pageId]
 * (action_to_article). The article screen's editionId and showListContentMenu keep their defaults
 * in main_nav (0 and true).
 */
fun actionToArticle(
    articleId: Long,
    editionDate: LocalDate,
    pageId: Long,
    editionId: Long = 0L,
    showListContentMenu: Boolean = true,
): NavDirections = ActionToArticleFragment(articleId, editionDate, editionId, pageId, showListContentMenu)
