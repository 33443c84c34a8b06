/*
 * Holds the archive calendar's state: on creation it loads the latest edition, and each month
 * selection shows loading and then loads that month. A load ends in ShowArchiveState or ErrorState
 * with the date the repository reports, while a result that is still loading leaves the state
 * unchanged. Date selections are not loaded here but emitted on the shared selection store,
 * followed by a CalendarDefaults effect.
 */
package app.calendar

import androidx.lifecycle.viewModelScope
import app.archive.ArchiveStateLoader
import app.archive.ArchiveStateWithDate
import app.archive.SharedSignalsHolder
import app.core4.BaseStateViewModel
import app.result.ErrorResult
import app.result.LoadingResult
import app.result.SuccessResult
import app.util5.UiHelpers
import archive.ArchiveEntry
import archive.ArchiveEntryList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import timber.log.Timber

class EpaperPagesViewModel(
    private val editionRepository: ArchiveStateLoader,
    private val selectionStore: SharedSignalsHolder,
) : BaseStateViewModel<CalendarState, CalendarEvent>(
    initialState = LoadingState(
        minDate = null,
        selectedDate = UiHelpers.currentBerlinDate()
    )
) {

    /**
     * Date of the newest edition once the latest load returns entries; until then, or if that list
     * is missing or empty, it keeps today's date from UiHelpers.
     */
    private var selectedDate = UiHelpers.currentBerlinDate()

    init {
        viewModelScope.launch {
            loadEdition(null) // loads latest edition
        }
    }

    override fun handleEvent(event: CalendarEvent) {
        when (event) {
            is SelectMonth -> {
                Timber.d("Select month $event")
                setState { LoadingState(it.minDate, event.date) }
                viewModelScope.launch {
                    loadEdition(event.date)
                }
            }
            is SelectDate -> {
                // Tapping the newest edition's date emits null instead of the date: with the
                // latest edition on the 12th, picking the 12th emits null and picking the 11th
                // emits the 11th.
                val isLatestEdition = event.date == selectedDate
                Timber.d("Select date $event (isLatestEdition: $isLatestEdition)")
                selectionStore.events.tryEmit(event.date.takeIf { !isLatestEdition })
                sendEffect { CalendarDefaults }
            }
            CloseCalendar -> {
                sendEffect { CalendarDefaults }
            }
        }
    }

    private suspend fun loadEdition(
        date: LocalDate?
    ) {
        // A null date is used only by the first load from init, and only that path updates
        // selectedDate.
        val archiveStateWithDate = when {
            date != null -> editionRepository.loadArchiveStateForDate(date)
            else -> loadLatestEdition()
        }
        // ErrorState keeps the minDate already held in state, while ShowArchiveState takes its
        // start date from the loaded list.
        when (val result = archiveStateWithDate.state) {
            is ErrorResult -> setState { ErrorState(it.minDate, archiveStateWithDate.date) }
            is SuccessResult -> (result.data as ArchiveEntryList).let { list ->
                setState { ShowArchiveState(list.entries.toImmutableList(), list.startDate, archiveStateWithDate.date) }
            }
            is LoadingResult -> {} // do nothing
        }
    }

    private suspend fun loadLatestEdition(): ArchiveStateWithDate {
        val archiveStateWithDate = editionRepository.loadArchiveStateForCurrentDate()
        val entryList = archiveStateWithDate.state.data as ArchiveEntryList?
        val latestEdition = entryList?.let { it.entries.firstOrNull() as ArchiveEntry? }
        selectedDate = latestEdition?.date ?: selectedDate
        return archiveStateWithDate
    }

}

/**
 * CalendarFragment's view model: the archive calendar's state holder is declared as
 * EpaperPagesViewModel in this package (CalendarState/CalendarEvent, SelectMonth, SelectDate).
 */
typealias CalendarViewModel = EpaperPagesViewModel
