package app.dates

import androidx.compose.runtime.MutableIntState
import kotlinx.datetime.LocalDate

/**
 * Called with the year the year selector moves to. Years outside [minDate]..[maxDate] are
 * ignored; in the year of a bound, the 0-based month in [monthState] is pulled inside the bound,
 * so the picked month always lies in range. [kind] tells the call sites apart.
 */
class YearSelectionHandler(
    private val minDate: LocalDate?,
    private val maxDate: LocalDate?,
    private val yearState: MutableIntState,
    private val monthState: MutableIntState,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        if (minDate != null && year < minDate.year) return
        if (maxDate != null && year > maxDate.year) return
        yearState.intValue = year
        var month = monthState.intValue
        if (minDate != null && year == minDate.year && month < minDate.monthNumber - 1) {
            month = minDate.monthNumber - 1
        }
        if (maxDate != null && year == maxDate.year && month > maxDate.monthNumber - 1) {
            month = maxDate.monthNumber - 1
        }
        monthState.intValue = month
    }
}
