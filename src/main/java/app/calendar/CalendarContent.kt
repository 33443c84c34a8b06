package app.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.ConfirmAction
import app.callbacks.DismissAction
import app.dates.YearSelectionHandler
import app.picker.DialogButtons
import app.picker.YearSelector
import app.widgets.ContentCard
import kotlinx.datetime.LocalDate

class CalendarContent(
   private val minDate: LocalDate?,
   private val maxDate: LocalDate?,
   private val onDateSelected: (LocalDate) -> Unit,
   private val onDismiss: () -> Unit,
   private val yearState: MutableIntState,
   private val monthState: MutableIntState,
   private val selectedDate: LocalDate?
) {
   @Composable
   operator fun invoke() {
      Column {
         val year = yearState.intValue
         // A missing bound falls back to the Int extreme, leaving the year selector open on that
         // side.
         val minYear = minDate?.year ?: Int.MIN_VALUE
         val maxYear = maxDate?.year ?: Int.MAX_VALUE
         // Rebuilt only when a bound changes, so the handler always checks the current range.
         val onYearSelected = remember(minDate, maxDate) {
            YearSelectionHandler(minDate, maxDate, yearState, monthState, 2)
         }
         YearSelector(year, minYear, maxYear, onYearSelected)
         ContentCard(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp).fillMaxWidth()
         ) {
            // Shares yearState and monthState with the selector and buttons, so a year change here
            // shows in the grid.
            MonthPickerContent(selectedDate, minDate, maxDate, monthState, yearState)()
         }
         // Recreated when the callback changes, so confirming never calls a stale onDateSelected.
         val onConfirm = remember(onDateSelected) {
            ConfirmAction(onDateSelected, yearState, monthState, 6)
         }
         val onCancel = remember(onDismiss) {
            DismissAction(15, onDismiss)
         }
         DialogButtons(onConfirm, onCancel)
      }
   }
}
