package epaper.pages

import android.graphics.RectF
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.IntSize
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.core3.FeatureFlagsStore
import app.core4.BaseStateViewModel
import app.edition.entity.EditionPageBoxEntity
import app.edition.entity.EditionPageEntityWithBoxes
import app.epaper.data.EditionFileStore
import epaper.download.EditionPageQueries
import epaper.download.EditionQueries
import epaper.download.PageQueries
import app.navigation.PageNavigator
import app.webview.serialization.PermittedHosts
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate
import timber.log.Timber
import android.net.Uri
import de.dorvonor.oneplatform.features.epaper.ui.pages.EpaperPagesViewModelState
import epaper.download.UpdateLastOpenedPageForEdition
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class EpaperPagesViewModel(
    val editionId: Long,
    private val editionDefId: Int,
    private val editionDate: LocalDate,
    private val lastVisitedPage: Int,
    private val pageNavigator: PageNavigator,
    private val pageRepository: EditionFileStore,
    private val preferences: FeatureFlagsStore,
    pageQueries: EditionPageQueries,
    private val editionQueries: EditionQueries,
    private val pageSource: PageQueries,
    private val linkHandler: PermittedHosts,
) : BaseStateViewModel<PagesState, PagesEvent>(EpaperPagesViewModelState.Loading) {

    /**
     * Eagerly started, so the value is null until the first page list arrives; boxRects treats
     * null as "no boxes".
     */
    private val boxesState: StateFlow<List<EditionPageEntityWithBoxes>?> = pageQueries
        .observePages(editionId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * replay = 1 hands a late collector the last requested index, and DROP_OLDEST means tryEmit
     * never fails, so only the newest index is kept.
     */
    private val pageChanges = MutableSharedFlow<Int>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val pageChangeFlow = pageChanges.asSharedFlow()

    init {
        // Each stored page list becomes the screen's state: no pages is Empty, otherwise the pages
        // with their PDF files, opening at the page last visited.
        boxesState
            .filterNotNull()
            .onEach { list ->
                setState { pagesState(list) }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: PagesEvent) {
        Timber.d("Handle event $event")

        when (event) {
            is PageClickEvent -> {
                val pageBoxes = boxRects(
                    event.pageDocId,
                    event.pageSize,
                    event.zoomFactor,
                )
                // Keep only boxes whose on-screen rectangle contains the tap point; overlapping
                // boxes can all match.
                val boxesToBeClicked: Map<RectF, EditionPageBoxEntity> =
                    pageBoxes.filterKeys { rect ->
                        rect.contains(event.clickOffset.x, event.clickOffset.y)
                    }

                // handleOnClick calls first(), so it must never get an empty collection.
                if (boxesToBeClicked.isNotEmpty()) {
                    handleOnClick(event, boxesToBeClicked.values)
                }
            }

            ReloadEvent -> {
                setState { pagesState(boxesState.value) }
            }

            RetryEvent -> {
                setState { pagesState(boxesState.value) }
            }

            DismissEvent -> {
                setState { this }
            }

            is OpenPage -> {
                // Jumps are only resolved once pages are loaded; in any other state the request is
                // dropped.
                val state = currentState
                if (state is EpaperPagesViewModelState.Loaded) {
                    val pageIndex = with(state.pages) {
                        // -1 when no page has that id; it is emitted unchanged.
                        indexOfFirst { it.pageDocId == event.pageId }
                    }
                    Timber.d("Set changePage to $pageIndex")
                    pageChanges.tryEmit(pageIndex)
                }
            }

            is PageChange -> {
                val page = event.page
                // Stores the index shown now so the edition can reopen at this page.
                pageSource.UpdateLastOpenedPageForEdition(
                    newPageIndex = page,
                    editionId = editionId,
                )
            }
        }
    }

    private fun handleOnClick(
        event: PageClickEvent,
        boxes: Collection<EditionPageBoxEntity>,
    ) {
        // The boxes carry no z order, so first() below picks the first box in the given order.
        val sortedBoxes = boxes.toList()
        Timber.d("handleOnClick with boxes $sortedBoxes")

        // An external link takes precedence over an article id on the same box.
        val firstBoxLinkAction = sortedBoxes.first().let {
            if (it.externalAssetLink != null) {
                val action = it.externalAssetLink!!
                val uri = action.url.toUri()

                // Only this exact host opens in the in-app web view; subdomains and all other
                // hosts go to a custom tab.
                val isRaetselfabrik = uri.host == "raetselfabrik.de"
                Timber.d("PermittedHosts ${uri.host} isRaetselfabrik: $isRaetselfabrik")
                if (isRaetselfabrik) {
                    NavAction.OpenWebView(action.title, action.url)
                } else {
                    NavAction.OpenCustomTab(uri)
                }
            } else {
                // With neither a link nor an article id the result is null and no state changes.
                it.articleId?.let {
                    NavAction.OpenArticleEvent(it)
                }
            }
        }

        // Only a resolved action updates state.
        firstBoxLinkAction?.let {
            sendEffect { it }
        }
    }

    /**
     * The state for the stored page list [list]: Loading before it is read, Empty without pages,
     * else the pages with their PDF and thumbnail files, opening at the page last visited.
     */
    private fun pagesState(list: List<EditionPageEntityWithBoxes>?): PagesState = when {
        list == null -> EpaperPagesViewModelState.Loading
        list.isEmpty() -> EpaperPagesViewModelState.Empty
        else -> EpaperPagesViewModelState.Loaded(list.map(::toPage), lastVisitedPage)
    }

    /**
     * A stored page with its files: "<pageDocId>.pdf" and "<pageDocId>_thumbnail" in the folder of
     * its edition (an inlay page's own edition definition, the same date).
     */
    private fun toPage(item: EditionPageEntityWithBoxes): Page2 {
        val dir = pageRepository.getEditionDir(item.inlayEditionDefId ?: editionDefId, editionDate)
        val pageDocId = item.entity.pageDocId
        return Page2(
            pageDocId = pageDocId,
            isDownloaded = item.downloadDateTime != null,
            data = PageData(
                department = item.entity.department,
                pageNumber = item.entity.pageNumber,
                pdf = File(dir, "$pageDocId.pdf").toString(),
                thumbnail = File(dir, "${pageDocId}_thumbnail").toString(),
            ),
        )
    }

    fun boxRects(
        pageDocId: Long,
        pageSize: IntSize,
        zoomFactor: ScaleFactor,
    ): Map<RectF, EditionPageBoxEntity> {
        // Unknown page or pages not yet loaded give an empty map, so the tap does nothing.
        val state = boxesState.value?.firstOrNull {
            it.entity.pageDocId == pageDocId
        } ?: return emptyMap()

        // Ratio of original to displayed size, e.g. original width 2000 on a 1000 px page gives 2.
        val originalPageWidth = (state.entity.originalPageWidth / pageSize.width).toFloat()
        val originalPageHeight = (state.entity.originalPageHeight / pageSize.height).toFloat()

        // Maps each box from original page coordinates to the zoomed on-screen rectangle
        return state.boxes.associate {
            // With ratio 2 and scaleX 1.5, a box at x = 400, width 200 maps to left 300 and right
            // 450.
            val left = (it.x / originalPageWidth) * zoomFactor.scaleX
            val top = (it.y / originalPageHeight) * zoomFactor.scaleY
            val right = ((it.x + it.width) / originalPageWidth) *
                    zoomFactor.scaleX
            val bottom = ((it.y + it.height) / originalPageHeight) *
                    zoomFactor.scaleY

            val rect = RectF(left, top, right, bottom)

            // Boxes with equal rectangles collapse to one key; associate keeps the last.
            Pair(rect, it)
        }
    }
}

/**
 * The navigation a tap on a page box leads to, built as the pages screen's overview events that
 * EffectHandler turns into navigation: a web view for permitted hosts, a custom tab for other
 * links, or the article.
 */
object NavAction {
    fun OpenWebView(title: String, url: String): OverviewEvent = epaper.pages.OpenWebView(title, url)

    fun OpenCustomTab(uri: Uri): OverviewEvent = epaper.pages.OpenCustomTab(uri)

    fun OpenArticleEvent(articleId: Long): OverviewEvent = epaper.pages.OpenArticleEvent(articleId)
}

/** Reloads the edition's pages. */
data object ReloadEvent : PagesEvent()

/** Retries loading after an error. */
data object RetryEvent : PagesEvent()

/** Dismisses the current error or dialog of the pages screen. */
data object DismissEvent : PagesEvent()
