package app.calendar

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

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
        val monthNames = remember {
            java.time.Month.entries
                .map { it.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
                .toTypedArray()
        }
        val interactionSource = remember { MutableInteractionSource() }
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
