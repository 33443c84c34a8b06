package de.dorvonor.oneplatform.features.epaper.ui.pages

import androidx.navigation.NavDirections
import epaper.pages.EpaperPagesSearchAction
import epaper.pages.OpenArticleListAction
import epaper.pages.Page2
import epaper.pages.PagesState
import java.time.LocalDate

/**
 * The id of an e-paper page (its pageDocId), as the pages dialogs hand a picked page back through
 * the saved state key EPAPER_PAGE_ID_STATE_KEY.
 */
typealias EpaperPageId = Long

/** The states of the pages screen's view model. */
sealed class EpaperPagesViewModelState : PagesState() {
    /** The edition's pages are not read yet. */
    data object Loading : EpaperPagesViewModelState()

    /** The edition has no pages stored. */
    data object Empty : EpaperPagesViewModelState()

    /**
     * The edition's pages in page order (its own pages and those of its inlays); [initialPage] is
     * the index the pager opens at, the page the reader last had open.
     */
    data class Loaded(
        val pages: List<Page2>,
        val initialPage: Int,
    ) : EpaperPagesViewModelState()
}

/** One-off effects of the pages screen that its fragment turns into navigation. */
sealed class EpaperPagesEffect {
    /** Opens the list of the articles of the edition [editionId] of [editionDate]. */
    data class ShowArticleList(
        val editionDate: LocalDate,
        val editionId: Long,
    ) : EpaperPagesEffect()
}

/** The navigation actions that leave the pages screen. */
object EpaperPagesFragmentDirections {
    /** The search in the edition [editionId] of [editionDate]. */
    fun searchEpaperFromPagesFragment(editionId: Long, editionDate: LocalDate): NavDirections =
        EpaperPagesSearchAction(editionId, editionDate)

    /** The article list of the edition [editionId] of [editionDate]. */
    fun epaperArticleListFromPagesFragment(editionDate: LocalDate, editionId: Long): NavDirections =
        OpenArticleListAction(editionDate, editionId, false)
}
