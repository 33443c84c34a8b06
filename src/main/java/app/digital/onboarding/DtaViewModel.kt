package app.digital.onboarding

import androidx.lifecycle.viewModelScope
import archive.ArchiveEntryList
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import app.archive.ArchiveStateWithDate
import app.archive.ArchiveStateLoader
import app.archive.ArchiveAvailabilityChecker
import app.archive.CacheDataSourceHolder
import app.archive.AccountRepositoryHolder
import app.core3.AppUrlBuilder
import app.data.repository.AppConfig
import app.lambdas.BackButtonStateReceived as BackButtonState
import app.result.SuccessResult
import app.core4.BaseStateViewModel
import timber.log.Timber
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

/**
 * Holds the onboarding screen state: edition list, selected edition, back-button availability and
 * loading flags. Pushes fragment, site and new-archive effects.
 */
class DtaViewModel(
    appUrlBuilder: AppUrlBuilder,
    flowProvider: FlowProvider,
    editionSourceProvider: EditionSourceProvider,
    private val repository: ArchiveRepository,
    dtaInfoSource: FlowSource,
    eventSource: EventSource,
    private val settingsSource: SettingsSource,
    appConfig: AppConfig,
    private val archiveRepository: SubscriptionRepositoryHolder,
    private val checkUseCase: AccountRepositoryHolder,
    private val downloader: ArchiveAvailabilityChecker,
    private val notifier: CacheDataSourceHolder,
    private val archiveStore: ArchiveStateLoader,
    private val navigator: Navigator
) : BaseStateViewModel<DtaState, BaseEvent>(DtaState(null, true, true, false, null)) {

    private val digitalRoute = appUrlBuilder.buildUrl(UrlKind.DIGITAL)
    private val digitalLatestRoute = appUrlBuilder.buildUrl(UrlKind.DIGITAL_LATEST)
    private val selectedEdition = MutableStateFlow<SelectableEdition?>(null)
    /**
     * Replay 1 with DROP_OLDEST means tryEmit never fails. Each emit re-runs the combine below
     * even when info and edition are unchanged.
     */
    private val commandChannel = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val backButtonState = MutableStateFlow<BackButtonState?>(null)
    /**
     * Only successful results pass, so the value stays null or the last successful list. Lazily
     * starts it once editionList is first collected.
     */
    private val editions: StateFlow<SuccessResult<List<SelectableEdition>>?> = editionSourceProvider.editionSource.source
        .stream(ReadRequest.cached(Unit, false))
        .toResult { response -> response.editions }
        .filterIsInstance<SuccessResult<List<SelectableEdition>>>()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    private val editionList = editions
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Lazily, null)
    /**
     * Eager with replay 1, so both combines get the latest config at once.
     */
    private val appConfigFlow = appConfig.source.flow
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    init {
        val dtaInfo = flowProvider.provide()
            .onEach { info -> updateState { state -> state.copy(info = info) } }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
        // combine emits nothing until every source has emitted, so the command flow needs a value.
        commandChannel.tryEmit(Unit)
        // The 10 ms debounce folds a burst, such as an edition change plus a command, into one
        // update.
        combine(dtaInfo, selectedEdition, commandChannel) { info, edition, _ -> info to edition }
            .debounce(10.milliseconds)
            .onEach { updateState { state -> state.copy(isLoading = true) } }
            .onEach { (info, _) -> updateState { state -> state.copy(info = info, isLoading = false) } }
            .launchIn(viewModelScope)
        // Emits only when the runtime and app config pair actually changes.
        val configs = combine(settingsSource.runtimeConfigFlow, appConfigFlow) { runtimeConfig, config -> runtimeConfig to config }
            .distinctUntilChanged()
        // backButtonState and editionList start as null, so canGoBack starts false and editions
        // null until a list loads.
        combine(configs, backButtonState, appConfigFlow, editionList) { _, backButton, _, editionResult -> backButton to editionResult }
            .onEach { (backButton, editionResult) ->
                updateState { state -> state.copy(canGoBack = backButton != null, editions = editionResult?.data) }
            }
            .launchIn(viewModelScope)
        dtaInfoSource.flow.asSharedFlow()
            .filterNotNull()
            .onEach { fragment -> sendEffect { ShowDtaFragment(fragment) } }
            .launchIn(viewModelScope)
        eventSource.flow.asSharedFlow()
            .onEach { url -> sendEffect { ShowDtaSite(url) } }
            .launchIn(viewModelScope)
    }

    /**
     * Takes the date of the first entry of a successful result. A failed result or an empty list
     * falls back to today's date in Europe/Berlin.
     */
    suspend fun fetchLatestArchiveDate(): LocalDate {
        var latest: ArchiveStateWithDate = archiveStore.loadArchiveStateForCurrentDate()
        var aggregated = latest.state
        var latestDate: LocalDate? = (aggregated as? SuccessResult<ArchiveEntryList>)?.data?.entries?.firstOrNull()?.date
        if (latestDate == null) {
            latestDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        }
        return latestDate
    }

    /**
     * Never returns and runs until its coroutine is cancelled. The first date is always notified;
     * later ones only when isDateAfterLatest holds.
     */
    suspend fun startPeriodicCheck(){
        var lastDate = fetchLatestArchiveDate()
        notifier.notify(lastDate)

        while (true) {
            delay(10.minutes)
            lastDate = fetchLatestArchiveDate()
            Timber.i("Perform periodic check new new DTA archive available. Latest archive version is $lastDate")
            if (downloader.isDateAfterLatest(lastDate)){
                Timber.i("Notify user about new available DTA version")
               notifier.notify(lastDate)
                sendEffect { DtaEffect.NewArchiveAvailable }
            }
        }
    }


    override fun handleEvent(event: BaseEvent) {
        when (event) {
            BaseEvent.InitialEvent -> {
                // Only re-triggers when no edition is selected, so a chosen edition is kept.
                if(selectedEdition.value == null){
                    commandChannel.tryEmit(Unit)
                }
            }

            BaseEvent.ClearEvent -> {
                // Resets the selection and forces the combine to emit again.
                selectedEdition.value = null
                commandChannel.tryEmit(Unit)
            }

            BaseEvent.LoadEditionsEvent -> {
                viewModelScope.launch {
                    loadEditions()
                }
            }

            is SetBackButtonState -> {
                backButtonState.value = event.backButtonState
            }

            is SetSelectedEdition ->{
                // Searches the last successful list. Before any list loads this finds nothing, so
                // the event is logged and ignored.
                val edition = editions.value?.data?.find { item -> item.regionId == event.regionId }
                if (edition == null) {
                    Timber.e(IllegalArgumentException("Edition ${event.regionId} not found in list ${editions.value?.data}"))
                }else{
                    viewModelScope.launch { selectEdition(edition) }
                }
            }

            BaseEvent.ReloadEvent -> {
                updateState { state -> state.copy(isLoading = true) }
            }

            BaseEvent.OnboardingEvent -> {
                viewModelScope.launch { runDtaOnboarding() }
            }
        }
    }

    private suspend fun loadEditions() {
    }

    private suspend fun selectEdition(edition: SelectableEdition) {
        selectedEdition.value = edition
    }

    private suspend fun runDtaOnboarding() {

    }
}
