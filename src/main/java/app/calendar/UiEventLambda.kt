/*
 * Routes one-argument calls to one of many unrelated behaviours chosen by id, with arg fixed when
 * the instance is built and event passed on each call. Some branches are state reducers that build
 * a new state or just return arg. Others build flows, or pass UI events on to view models,
 * navigation, a WebView or a Canvas. Each branch casts event and arg to the types it expects, so
 * an id paired with the wrong arg fails with a ClassCastException only when invoked. Branches that
 * only act return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.calendar

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.archive.ArchiveStateWithDate
import app.epaper.ui.EpaperUtils
import de.dorvonor.oneplatform.features.billing.ui.BillingBottomSheet
import de.dorvonor.oneplatform.features.epaper.model.EditionDef
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesOverviewDialogFragment
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailBottomSheet
import de.dorvonor.oneplatform.features.weekli.activity.WeekliDocumentViewerActivity
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.toDelayMillis
import kotlin.time.Duration
import app.archive.ChildList

class UiEventLambda(
    private val id: Int,
    private val arg: Any
) : Function1<Any?, Any?> {

    /**
     * Any id without its own branch, including negatives and values above 28, falls through to the
     * collection element formatter at the end.
     */
    override fun invoke(event: Any?): Any? = when (id) {
        0 -> {
            val calendarEvent = event as CalendarState
            // Reducer for SelectMonth: keeps the current minDate and switches to loading for the
            // chosen month.
            LoadingState(calendarEvent.minDate, (arg as SelectMonth).date)
        }
        1 -> {
            val calendarEvent = event as CalendarState
            // Reducer for a failed load: keeps minDate and shows the error for the date the load
            // result reports.
            ErrorState(calendarEvent.minDate, (arg as ArchiveStateWithDate).date)
        }
        2 -> {
            val podcastDao = (arg as PodcastRepository2).podcastDao
            // Lists podcast rows sorted by type ascending; the query takes no bind arguments.
            val statement =
                QueryFactory.obtainQuery(0, "SELECT * FROM podcastlistentity ORDER BY `type` ASC")
            val tableNames = arrayOf("PodcastEpisodeEntity", "PodcastEntity", "podcastlistentity")
            val callable = QueryCallable(podcastDao, statement, 1)
            val flow = RoomFlow(true, podcastDao.getDatabase(), tableNames, callable, null)
            val conflatedFlow = kotlinx.coroutines.flow.flow(flow as suspend FlowCollector<Any?>.() -> Unit)
            val loadPodcasts = LoadPodcastsLambda(2, null)

            // flatMapLatest cancels the inner flow from the previous emission whenever the query
            // flow emits again, so only the newest result is mapped.
            conflatedFlow.flatMapLatest(loadPodcasts as suspend (Any?) -> kotlinx.coroutines.flow.Flow<Any?>)
        }
        3 -> {
            // The duration comes from DurationMapper applied to event, then is turned into a delay
            // in milliseconds.
            val duration = (arg as DurationMapper).invoke(event) as Duration
            duration.toDelayMillis()
        }
        4 -> {
            val callback = (arg as EpaperRepository).store

            val decodeFunc = DecodeFunction(callback.json, 0)

            val firstPreference =
                callback.dataStore.kind.data

            val mappedFlowResult = MappedFlow(firstPreference, FlowOptions(3, null, 9))
            // Picks the editions preference entry, then decodes it with the store's json;
            // distinctUntilChanged drops repeated decoded values before the final mapping.
            val distinctFlow = SwitchingFlow(mappedFlowResult, 22, EpaperPrefsStore.editionsKey)
            val bufferedFlow = SwitchingFlow(distinctFlow, 23, decodeFunc).distinctUntilChanged()
            val flowOptions = FlowOptions(3, null, 6)
            val finalFlow = MappedFlow(bufferedFlow, flowOptions)

            finalFlow
        }
        5 -> {
            val extraFilters = (event as StringArrayMap<*, *>)
            (arg as EpisodeDao).fillPositions(extraFilters)

            Unit
        }
        6 -> {
            val throwable = event as Throwable
            (arg as MediaPlayerJob).cancel(false)

            Unit
        }
        7 -> {
            val viewState = event as ViewState
            // Reducers in this shape ignore the incoming value and replace the state with arg.
            arg as SuccessState
        }
        8 -> {
            event as AuthResult
            arg as AuthResult
        }
        9 -> {
            val archiveId = event as Long
            (arg as HomeViewModel).send(RemoveArticleFromBookmarkedList(archiveId))

            Unit
        }
        10 -> {
            val bookmarkEffect = event as BookmarkEffect
            arg as Success
        }
        11 -> {
            val epaperCommand = event as EpaperCommand
            arg as LoadedState
        }
        12 -> {
            val editionDef = event as EpaperUiState
            // Builds a fresh state from the captured EditionDef and drops the previous state.
            EpaperUiState(arg as EditionDef)
        }
        13 -> {
            val articleSearchItem = event as ArticleSearchItem
            val articleClick = ArticleSearchClicked(articleSearchItem)
            (arg as EpaperViewModel2).onIntent(articleClick)

            Unit
        }
        14 -> {
            val webView = event as WebView
            // Settings are set before the bridge is attached, so the page can call into it once
            // loaded.
            with(webView.settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
            }

            val deepLinkConfig = (arg as WeekliDocumentViewerActivity).brochureService
            val documentService = ((deepLinkConfig) as Lazy<*>).value
            val brochureBridge = BrochureBridge(documentService as DeepLinkConfig, ObjectSupplier(6), arg)
            // Pages reach the bridge under the name WeekliWebInterface; the lazy service is
            // resolved at this point, not before.
            webView.addJavascriptInterface(brochureBridge, "WeekliWebInterface")

            Unit
        }
        15 -> {
            val articleListEvent = event as ArticleListEvent
            arg as ArticleListState
        }
        16 -> {
            val event = event as ArticleListEvent
            arg as ArticleListEvent
        }
        17 -> {
            event as Abo
            // Reference equality: true only when the abo's type is the very AboType instance
            // captured in arg.
            event.type === arg as AboType
        }
        18 -> {
            val editionDef = event as EditionDef
            val editionToSelect = SelectEpaperEditionDef(editionDef)
            // Resolving the lazy view model here means the first click creates it if nothing has
            // yet.
            val viewModel = ((((arg as EpaperFragment2).viewModel) as Lazy<*>).value) as EpaperViewModel
            viewModel.send(editionToSelect)

            Unit
        }
        19 -> {
            val cardsState = event as CardsState
            arg as CardsState
        }
        20 -> {
            val duration = event as Duration
            val viewModel = EpisodeDetailBottomSheet.getViewModel(arg as EpisodeDetailBottomSheet)
            // Fractions of a millisecond are cut off, e.g. 1.5 ms seeks to 1.
            val durationLong = duration.inWholeMilliseconds
            viewModel.send(SeekEvent(durationLong))

            Unit
        }
        21 -> {
            val linkType = event as LinkType
            val logMessage = HashMixer.concat("Clicked on Bottom Link: ", linkType.name)
            Timber.d(logMessage)

            // Each link type navigates on its own: WHERE_TO_BUY opens an in-app login link, while
            // AGB and DATA_PRIVACY open a web page and record the click under the same screen
            // name.
            when (linkType) {
                LinkType.WHERE_TO_BUY -> {
                    val deeplinksLazy = (((arg as BillingBottomSheet).deepLinks) as Lazy<*>).value

                    val appUri = DeepLinks.buildAppUri(deeplinksLazy as DeepLinks, "login")

                    val navController = EpaperUtils.findNavController(arg)
                    navController.navigate(appUri)
                }
                LinkType.AGB -> {
                    val navController = EpaperUtils.findNavController((arg as BillingBottomSheet))
                    val deeplinkTypeSupplierValue =
                        ((arg.serviceHolder) as Lazy<*>).value as ServiceHolder
                    val validatedUrl = deeplinkTypeSupplierValue.service.url(DeepLinkType.AGB)
                    navController.navigate(SecondLevelWebFragmentAction(validatedUrl, false))

                    val privacyModel = ((arg.authStore) as Lazy<*>).value as AuthStore
                    val moreDetailName = arg.getString(2132017243)
                    privacyModel.trackClick("abo-auswahl-screen", moreDetailName)
                }
                LinkType.DATA_PRIVACY -> {
                    val navController = EpaperUtils.findNavController((arg as BillingBottomSheet))
                    val deeplinkTypeSuppliedHolder =
                        ((arg.serviceHolder) as Lazy<*>).value
                    val validatedUrl =
                        (deeplinkTypeSuppliedHolder as ServiceHolder).service.url(DeepLinkType.DATA_PRIVACY)
                    navController.navigate(SecondLevelWebFragmentAction(validatedUrl, false))

                    val privacyModel = ((arg.authStore) as Lazy<*>).value as AuthStore
                    val moreDetailName = arg.getString(2132017244)
                    privacyModel.trackClick("abo-auswahl-screen", moreDetailName)
                }
            }
            (arg as BillingBottomSheet).dismiss()

            Unit
        }
        22 -> {
            val eventId = event as Int
            // The event is a position in the child list, and the branch returns that page's
            // document id.
            val page = (arg as ChildList).get(eventId)

            (page as Page2).pageDocId
        }
        23 -> {
            val eventId = event as Long
            val savedPageArg = arg as EpaperPagesOverviewDialogFragment
            val epaperPagesOverviewDialogFragment =
                EpaperUtils.findNavController(savedPageArg)

            val backStackEntryResult = epaperPagesOverviewDialogFragment.currentBackStackEntry
            // With no current back stack entry the id is not stored, but the dialog is still
            // dismissed below.
            backStackEntryResult?.savedStateHandle?.set("EPAPER_PAGE_ID_STATE_KEY", eventId)

            savedPageArg.dismiss()
            Unit
        }
        24 -> {
            val query = event as String
            val query2 = (arg as EpaperPagesSearchViewModel)
            val queryStateFlow = query2.queryState
            // Writing the state flow's value reaches every collector of queryState; an equal
            // string emits nothing new.
            queryStateFlow.value = query

            Unit
        }
        25 -> {
            val pagesState = event as PagesState
            arg as PagesState
        }
        26 -> {
            val event = event as DrawScope
            @Suppress("UNCHECKED_CAST")
            val debugRects = (arg as Function0<Any>).invoke() as List<DebugRect>

            for (i in 0 until debugRects.size) {
                val item = debugRects[i]
                val rect = item.rect
                val offSet = rect.topLeft
                val rectSize = rect.size
                // Each rectangle is outlined with a two-unit stroke converted to pixels, not
                // filled.
                val fStrokeWidth = event.toPx(2)
                val stroke = Stroke(fStrokeWidth)
                event.drawRect(item.color, offSet, rectSize, style = stroke)
            }
            Unit
        }
        27 -> {
            val disposableEffectScope = event as DisposableEffectScope
            (arg as ZoomState).active.value = false

            DisposableEffectLambda(7, arg)
        }
        28 -> {
            val event = event as HandlerState
            arg as HandlerState
        }
        else -> {
            // Prints an element that is the collection itself as a fixed label instead of calling
            // its toString, which would recurse forever.
            if (event === arg as AbstractCollection<*>) "(this Collection)" else event.toString()
        }
    }

}
