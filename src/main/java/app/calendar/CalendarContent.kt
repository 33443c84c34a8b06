/*
 * Builds a calendar dialog body: a year selector over a card of month cells, then confirm and
 * cancel buttons. Year and month live in two MutableIntState objects passed in from outside. The
 * year handler, the month grid and the confirm action are all handed those same objects, so a
 * change made through one shows up in the others on the next recomposition. A null minDate or
 * maxDate leaves that side of both pickers open.
 */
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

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
         // With no minDate the lower year becomes Int.MIN_VALUE, so the selector gets a range open
         // below; maxYear does the same upward with Int.MAX_VALUE.
         val minYear = minDate?.year ?: Int.MIN_VALUE
         val maxYear = maxDate?.year ?: Int.MAX_VALUE
         // Keyed on the two bounds, so the handler is rebuilt only when minDate or maxDate
         // changes, not on each year change.
         val onYearSelected = remember(minDate, maxDate) {
            YearSelectionHandler(minDate, maxDate, yearState, monthState, 2)
         }
         YearSelector(year, minYear, maxYear, onYearSelected)
         ContentCard(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp).fillMaxWidth()
         ) {
            // Builds a fresh MonthPickerContent and calls it at once; it reads yearState, so a new
            // year redraws the grid.
            MonthPickerContent(selectedDate, minDate, maxDate, monthState, yearState)()
         }
         // Kept across recompositions until onDateSelected changes. The action gets the state
         // objects rather than their values, so any read it makes sees the values current at that
         // moment, not those from composition.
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

/**
 * The month picker of the archive calendar: the twelve months of the year in [yearState], four to
 * a row, as a [MonthGrid]. Tapping a month stores its 0-based index in [monthState]; months outside
 * [minDate]..[maxDate] are dimmed and disabled by the grid. Without a [selectedDate], today's
 * Berlin date marks the current month.
 */
class MonthPickerContent(
    private val selectedDate: LocalDate?,
    private val minDate: LocalDate?,
    private val maxDate: LocalDate?,
    private val monthState: MutableIntState,
    private val yearState: MutableIntState,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // Computed once per composition using the locale current at that time. Month.entries runs
        // from January to December, so array index 0 is January.
        val monthNames = remember {
            java.time.Month.entries
                .map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
                .toTypedArray()
        }
        val interactionSource = remember { MutableInteractionSource() }
        // Re-evaluated on every recomposition, so the fallback follows the current Berlin date.
        val markedDate = selectedDate
            ?: Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            maxItemsInEachRow = 4,
        ) {
            MonthGrid(
                monthNames = monthNames,
                year = yearState.intValue,
                minDate = minDate,
                maxDate = maxDate,
                spacing = 56.dp,
                border = interactionSource,
                onDayClick = { index -> monthState.intValue = index },
                selectedMonth = monthState.intValue,
                selectedDate = markedDate,
            )(this)
        }
    }
}
