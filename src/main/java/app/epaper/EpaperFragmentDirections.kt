package app.epaper

import androidx.navigation.NavDirections
import java.time.LocalDate

/** The navigations out of the E-Paper tab (EpaperFragment). */
object EpaperFragmentDirections {

    /**
     * Opens the pages of the edition [editionId] (edition definition [magazineDefId], issue of
     * [editionDate]) at [pageIndex] (action_to_epaper_pages_fragment with EpaperPagesArgs).
     */
    fun actionEpaperFragmentToEpaperPages(
        editionId: Long,
        magazineDefId: Int,
        editionDate: LocalDate,
        pageIndex: Int,
    ): NavDirections = EpaperPagesArgs(editionId, magazineDefId, editionDate, pageIndex)
}
