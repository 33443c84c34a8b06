package app.actions

import androidx.compose.runtime.MutableIntState
import kotlinx.datetime.LocalDate

/**
 * The confirm button of a month picker: hands [onDateSelected] the first day of the month held in
 * [yearState] and [monthState] (0-based). [kind] tells the call sites apart; every kind confirms
 * the same way.
 */
class ConfirmAction(
    private val onDateSelected: (LocalDate) -> Unit,
    private val yearState: MutableIntState,
    private val monthState: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onDateSelected(LocalDate(yearState.intValue, monthState.intValue + 1, 1))
    }
}
