package app.crash

import app.archive.ArchiveStateLoader
import app.util5.UiHelpers
import archive.ArchiveEntry
import archive.ArchiveEntryList
import de.dorvonor.oneplatform.features.dta.data.remote.model.ArchivDto
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate

/**
 * The body mapper that ArchiveStateLoader.fetchStateForDate hands to toRemoteResult ([kind] 6, the
 * one its callers use): an archive answer ([ArchivDto]) becomes the [ArchiveEntryList] of the
 * calendar, each issue an [ArchiveEntry] of the selected region ([regionName]) with its headline
 * and promo image, in the order the backend sends them (newest first). Issues whose hiddenUntil
 * lies ahead are not shown yet. The list starts at [archiveDate] (the archive's first day); while
 * that is unknown, at the earliest issue of the answer (today without one).
 */
class ActionHandler(
    private val archiveDate: LocalDate?,
    private val loader: ArchiveStateLoader,
    private val regionName: String,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(body: Any?): Any? {
        val now = Clock.System.now()
        val entries = (body as ArchivDto).archive
            .filter { entry -> entry.hiddenUntil == null || entry.hiddenUntil <= now }
            .mapTo(ArrayList()) { entry ->
                ArchiveEntry(regionName, entry.date, entry.headline, entry.promoImage.ifEmpty { null })
            }
        val startDate = archiveDate ?: entries.minOfOrNull { it.date } ?: UiHelpers.currentBerlinDate()
        return ArchiveEntryList(startDate, entries)
    }
}
