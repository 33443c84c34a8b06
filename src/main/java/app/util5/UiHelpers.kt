package app.util5

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** Date helpers of the screens. */
object UiHelpers {
    /** Today in the Europe/Berlin zone, whatever the device zone is (the papers' publishing day). */
    fun currentBerlinDate(): LocalDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
}
