package app.digital.onboarding

import androidx.lifecycle.viewModelScope
import app.archive.ArchiveAvailabilityChecker
import app.archive.ArchiveStateLoader
import app.archive.ArchiveStateWithDate
import app.archive.CacheDataSourceHolder
import app.archive.SharedSignalsHolder
import app.result.SuccessResult
import archive.ArchiveEntryList
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.minutes
import app.core3.AppPage
import app.core3.AppUrlBuilder
import app.data.repository.AppConfig
import app.data.repository.AppConfigImpl
import app.lambdas.BackButtonStateReceived as BackButtonState
import app.piano.SubscriptionType
import app.core4.BaseStateViewModel
import consent.pur.AccountProvider
import dta.LoadSuccess
import dta.NavigateBackEvent
import dta.PaywallDisabled
import dta.ResumeEvent
import dta.SetTableOfContent
import app.sections.SectionsState
import app.sections.SectionsSuccess
import de.dorvonor.oneplatform.features.dta.data.remote.model.Article
import de.dorvonor.oneplatform.features.dta.data.remote.model.Section
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition

/**
 * Holds the state of the digital daily edition (DTA) screen: the web page's back button, whether the
 * reader is signed in and holds a digital subscription, whether the page lifted its paywall (a
 * voucher the server accepted) and how many editions there are. Pushes the page to load
 * ([ShowDtaSite]: the digital route of the selected edition), fragments of it ([ShowDtaFragment])
 * and the subscription result that decides where a purchase goes.
 */
class DtaViewModel internal constructor(
    appUrlBuilder: AppUrlBuilder,
    private val editionSourceProvider: EditionSourceProvider,
    private val accountProvider: AccountProvider,
    appConfig: AppConfig,
    archiveSelection: SharedSignalsHolder,
    private val archiveStore: ArchiveStateLoader,
    private val downloader: ArchiveAvailabilityChecker,
    private val notifier: CacheDataSourceHolder,
) : BaseStateViewModel<DtaState, BaseEvent>(DtaState(null, false, false, false, null)), ShowDtaSiteSource {

    private val digitalRoute = appUrlBuilder.buildUrl(AppPage.DIGITAL)

    /** An edition's latest issue and its issue of a day are both pages under the digital route. */
    override val url: String get() = digitalRoute
    override val datedUrl: String get() = digitalRoute

    /** The day picked in the archive calendar; null for the latest issue. */
    private var selectedDate: LocalDate? = null

    /** The page address of the edition last sent to the web view (null before the first). */
    private var shownUrl: String? = null

    /** Set by a load for the screen's new view, so the resume that follows it does not load again. */
    private var justLoaded = false

    /** The screen's state, under the name the fragment reads it by. */
    val stateReader get() = state

    /** The editions to choose from, and the one chosen (null while none is). */
    val editions: Flow<List<SelectableEdition>> get() = editionSourceProvider.editions
    val selectedEdition: Flow<SelectableEdition?> get() = editionSourceProvider.selectedEdition

    private val tableOfContentState = MutableStateFlow<SectionsState?>(null)

    /** The table of contents of the edition shown, as the page last sent it (null before). */
    val tableOfContent: StateFlow<SectionsState?> = tableOfContentState.asStateFlow()

    /** The one-off effects, under the name the fragment collects them by. */
    val effectReader get() = effects

    /** The web page's back button, as the page last reported it (null before). */
    private val backButtonState = MutableStateFlow<BackButtonState?>(null)

    init {
        // The account's digital subscription, the page's back button, signed in or not (unknown
        // counts as signed out) and the number of editions, folded into the state by FlowCombiner.
        @Suppress("UNCHECKED_CAST")
        combine(
            accountProvider.subscriptions().map { subscriptions -> subscriptions.orEmpty().any { it.type == SubscriptionType.DIGITAL } },
            backButtonState,
            (appConfig as AppConfigImpl).loginState.isLoggedIn.map { loggedIn -> loggedIn == true },
            editionSourceProvider.editions.map { editions -> editions.size },
            FlowCombiner(this, null) as suspend (Boolean, BackButtonState?, Boolean, Int?) -> DtaState,
        )
            .distinctUntilChanged()
            // StateChangeCollector makes each combined state the screen's state (reduceState).
            .onEach(StateChangeCollector(this, null) as suspend (DtaState) -> Unit)
            .launchIn(viewModelScope)
        // A new selection (here or in the edition sheet) loads that edition's page.
        editionSourceProvider.selectedEdition
            .distinctUntilChanged()
            .onEach { edition -> if (shownUrl != null) showEdition(edition) }
            .launchIn(viewModelScope)
        // A day picked in the archive calendar (null: the latest issue) loads that issue of the
        // selected edition.
        (archiveSelection.events as Flow<Any?>)
            .onEach { date ->
                selectedDate = date as LocalDate?
                if (shownUrl != null) showEdition(editionSourceProvider.selectedEdition.first())
            }
            .launchIn(viewModelScope)
    }

    /**
     * Takes the date of the first entry of a successful result. A failed result or an empty list
     * falls back to today's date in Europe/Berlin.
     */
    suspend fun fetchLatestArchiveDate(): LocalDate {
        val latest: ArchiveStateWithDate = archiveStore.loadArchiveStateForCurrentDate()
        val aggregated = latest.state
        var latestDate: LocalDate? = ((aggregated as? SuccessResult)?.data as? ArchiveEntryList)?.entries?.firstOrNull()?.date
        if (latestDate == null) {
            latestDate = Clock.System.now().toLocalDateTime(TimeZone.of("Europe/Berlin")).date
        }
        return latestDate
    }

    /**
     * Never returns and runs until its coroutine is cancelled. The first date is always notified;
     * later ones only when isDateAfterLatest holds.
     */
    suspend fun startPeriodicCheck() {
        var lastDate = fetchLatestArchiveDate()
        notifier.notify(lastDate)

        while (true) {
            delay(10.minutes)
            lastDate = fetchLatestArchiveDate()
            Timber.i("Perform periodic check new new DTA archive available. Latest archive version is $lastDate")
            if (downloader.isDateAfterLatest(lastDate)) {
                Timber.i("Notify user about new available DTA version")
                notifier.notify(lastDate)
                sendEffect { DtaEffect.NewArchiveAvailable }
            }
        }
    }

    /**
     * Loads the page of the selected edition, the digital route itself while none is selected; the
     * editions are loaded first while none are known.
     */
    suspend fun loadDta() {
        editionSourceProvider.loadEditions()
        showEdition(editionSourceProvider.selectedEdition.first())
        justLoaded = true
    }

    /**
     * After a sign-in: the subscriptions of the account decide whether the purchase opens (see
     * [SubscriptionResult]).
     */
    suspend fun performShowFragmentInDta() {
        val subscriptions = accountProvider.subscriptions().first().orEmpty()
        val result = SubscriptionResult(
            hasPlusAbo = subscriptions.any { it.type == SubscriptionType.PLUS },
            hasDigitalAbo = subscriptions.any { it.type == SubscriptionType.DIGITAL },
        )
        sendEffect { result }
    }

    /**
     * The address of [edition]'s page (EditionUrlBuilder: the digital route followed by the
     * edition id, and the picked day if there is one); the digital route itself while none is
     * selected.
     */
    private suspend fun editionUrl(edition: SelectableEdition?): String =
        when (val page = EditionUrlBuilder(this).invoke(edition, selectedDate, null)) {
            is ShowDtaSite -> page.url
            else -> digitalRoute
        }

    private suspend fun showEdition(edition: SelectableEdition?) {
        val url = editionUrl(edition)
        shownUrl = url
        sendEffect { ShowDtaSite(url) }
    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is SetBackButtonState -> {
                backButtonState.value = event.backButtonState
            }

            is SetSelectedEdition -> {
                // Searches the known editions. Before any list is known this finds nothing, so
                // the event is logged and ignored.
                viewModelScope.launch {
                    val editions = editionSourceProvider.editions.first()
                    val edition = editions.find { item -> item.regionId == event.regionId }
                    if (edition == null) {
                        Timber.e(IllegalArgumentException("Edition ${event.regionId} not found in list $editions"))
                    } else {
                        editionSourceProvider.select(edition)
                        sendEffect { EditionChosen }
                    }
                }
            }

            // The page lifted its paywall: a voucher the server accepted, for a reader without
            // the subscription.
            PaywallDisabled -> {
                val unlockedByVoucher = !currentState.hasDigitalAbo && !currentState.disablePaywall
                updateState { state -> state.copy(disablePaywall = true) }
                if (unlockedByVoucher) sendEffect { VCodeSuccess }
            }

            // Back to the page the web app's back button leads to.
            NavigateBackEvent -> {
                val backLink = currentState.backButtonState?.backLink
                if (!backLink.isNullOrEmpty()) sendEffect { ShowDtaFragment(backLink) }
            }

            // Coming back to the screen reloads the edition's page unless the page is deeper in
            // (the fragment only sends this without a back button) or its view has just loaded it.
            ResumeEvent -> {
                if (!justLoaded && shownUrl != null) {
                    viewModelScope.launch { showEdition(editionSourceProvider.selectedEdition.first()) }
                }
                justLoaded = false
            }

            is SetTableOfContent -> {
                tableOfContentState.value = SectionsSuccess(
                    event.sections.map { section ->
                        Section(section.sectionName, section.sectionUrl, section.articles.map { Article(it.articleUrl, it.articleHeadline) })
                    }.toImmutableList()
                )
            }

            LoadSuccess -> Timber.d("DTA page loaded: $shownUrl")

            else -> Timber.w("Unhandled DTA event $event")
        }
    }
}
