package app.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.util5.UiHelpers
import archive.ArchiveEntry
import de.dorvonor.oneplatform.R
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.LocalDate

/**
 * The archive calendar's sheet (CalendarFragment), drawn from its view model's [CalendarState]: a
 * title row with the close button, the shown month (tapping it opens the month picker,
 * CalendarContent, whose choice loads that month), then the month's issues, newest first, one row
 * each with its day and headline; tapping an issue picks its day. While a month loads a progress
 * indicator shows, and a month that failed to load offers to load it again. [kind] tells the call
 * sites apart (1: CalendarFragment.onCreateView).
 */
class CalendarFragmentContent(
    private val fragment: CalendarFragment,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        val state by viewModel.state.collectAsState()
        var pickingMonth by remember { mutableStateOf(false) }
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.calendar_title),
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.weight(1f),
                )
                TextButton(onClick = { viewModel.sendEvent(CloseCalendar) }) {
                    Text(stringResource(R.string.calendar_close))
                }
            }
            TextButton(
                onClick = { pickingMonth = true },
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
                Text(monthTitle(state.selectedDate), style = MaterialTheme.typography.titleMedium)
            }
            when (val current = state) {
                is LoadingState -> CircularProgressIndicator(
                    modifier = Modifier.padding(24.dp).align(Alignment.CenterHorizontally),
                )
                is ErrorState -> Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(stringResource(R.string.calendar_load_error))
                    TextButton(onClick = { viewModel.sendEvent(SelectMonth(current.selectedDate)) }) {
                        Text(stringResource(R.string.calendar_retry))
                    }
                }
                is ShowArchiveState -> LazyColumn {
                    items(current.archivEntries.filterIsInstance<ArchiveEntry>()) { entry ->
                        ArchiveEntryRow(entry) { viewModel.sendEvent(SelectDate(entry.date)) }
                        HorizontalDivider()
                    }
                }
            }
        }
        if (pickingMonth) {
            val yearState = remember { mutableIntStateOf(state.selectedDate.year) }
            val monthState = remember { mutableIntStateOf(state.selectedDate.monthNumber - 1) }
            Dialog(onDismissRequest = { pickingMonth = false }) {
                // As CalendarPage wraps it: the picker on a small-shaped surface.
                Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.surface) {
                    CalendarContent(
                        minDate = state.minDate,
                        maxDate = UiHelpers.currentBerlinDate(),
                        onDateSelected = { date ->
                            pickingMonth = false
                            viewModel.sendEvent(SelectMonth(date))
                        },
                        onDismiss = { pickingMonth = false },
                        yearState = yearState,
                        monthState = monthState,
                        selectedDate = state.selectedDate,
                    )()
                }
            }
        }
    }
}

/** One issue of the archive: its day (e.g. "Mo., 13.01.2025") and headline. */
@Composable
private fun ArchiveEntryRow(entry: ArchiveEntry, onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(dayTitle(entry.date), style = MaterialTheme.typography.labelLarge)
        if (entry.title.isNotEmpty()) {
            Text(entry.title, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** The month and year of [date], e.g. "Januar 2025". */
private fun monthTitle(date: LocalDate): String =
    date.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) + " " + date.year

/** The weekday and the day of [date], e.g. "Mo., 13.01.2025". */
private fun dayTitle(date: LocalDate): String =
    date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()) + ", " +
        "%02d.%02d.%04d".format(date.dayOfMonth, date.monthNumber, date.year)
