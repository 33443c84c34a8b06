/*
 * Runs the article screen. On creation it picks an article query by editionId, looks up the
 * publication date for the first article's page, then feeds the article list, the font size and a
 * loading flag into one pipeline that keeps the screen state current. handleEvent turns each
 * DtaEffect from the UI into state updates, bookmark writes, font-size steps or scroll requests.
 * Events that need the article list act only while currentState is an ArticleListState and are
 * ignored otherwise. Scroll positions leave through scrollChannel, which eventsFlow exposes.
 */
package app.ui4

import androidx.lifecycle.viewModelScope
import app.article.store.getArticleEntityWithAssets
import app.article.store.getArticleWithPageAssets
import app.core4.BaseStateViewModel
import app.edition.entity.ArticleEntityWithAssets
import app.effects.EventProcessor
import app.effects.LinkHandler
import app.epaper.data.EpaperRepository
import epaper.download.BookmarkedArticleQuery
import app.events.EventHandlerFactory
import app.factories.BookmarkStateUpdate
import app.flow.NavigationFlow
import app.fontsize.FontSizeController
import app.state.ArticleUpdater
import app.webview.serialization.PermittedHosts
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ArticlesViewModel(
    editionId: Long,
    pageDocId: Long,
    articleEditionId: Long,
    repository: EpaperRepository,
    private val uriValidator: PermittedHosts,
    private val bookmarkRepository: BookmarkedArticleQuery,
    private val fontSizeController: FontSizeController
) : BaseStateViewModel<ArticleScreenState, DtaEffect>(InitialArticleState) {

    /**
     * With no replay, a collector that subscribes late misses earlier positions. One extra slot
     * with DROP_OLDEST means tryEmit never fails or suspends, and a slow collector sees only the
     * newest position.
     */
    private val scrollChannel = MutableSharedFlow<Int>(
        replay = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 1,
    )


    val eventsFlow = NavigationFlow(scrollChannel)

    /**
     * Starts false, is set only by ShowDialogEffect, and is the third input of the state pipeline.
     */
    val loadingState = MutableStateFlow(false)

    init {
        val settingsFlow: Flow<List<ArticleEntityWithAssets>> =
            when {
                // A non-positive editionId queries articles by the page id, otherwise by edition.
                editionId <= 0L ->
                    repository.database.noteDao()
                        .getArticleEntityWithAssets(pageDocId)


                else -> repository.database.noteDao()
                    .getArticleWithPageAssets(editionId)
            }


        viewModelScope.launch {

            // Shadows the constructor pageDocId. It suspends until the query emits, then takes the
            // first article of the first list. It falls back to 0 when the list is empty or the
            // flow ends without emitting.
            val pageDocId =
                settingsFlow.firstOrNull()?.firstOrNull()?.pageDocId ?: 0L

            val publicationDate =
                repository.crossRefDao.getPublicationDateByPageDocId(pageDocId)


            // The same query flow is collected again here, after being read once above for the
            // page id.
            val stateFlow = ArticleQueryFlow(settingsFlow, this@ArticlesViewModel, publicationDate)

            // The three inputs and a transform keyed by articleEditionId go to SwitchingFlow.
            // collectLatest cancels the collector's unfinished work when a newer value arrives.
            SwitchingFlow(
                flows = arrayOf(
                    stateFlow,
                    fontSizeController.observeFontSize(),
                    loadingState
                ),
                calc = EditionArticlesTransform(articleEditionId)
            ).collectLatest(
                ArticleListCollector(this@ArticlesViewModel)
            )
        }

    }

    override fun handleEvent(event: DtaEffect) {
        when (event) {

            OpenUrlEffect -> {
                setState(
                    EventProcessor(7)
                )
            }

            is ShowTooltipEffect -> {
                (currentState as? ArticleListState)?.let { state ->
                    state.articles.indexOfFirst {
                        // indexOfFirst gives -1 for an unknown id, and takeIf drops it, so nothing
                        // scrolls. Example: ids [10, 20, 30] with articleId 20 emit position 1.
                        it.articleId == event.articleId
                    }.takeIf {
                        it >= 0
                    }?.let { positionToFocus ->
                        scrollChannel.tryEmit(positionToFocus)
                    }
                }
            }

            ToggleItemEffect -> {

                (currentState as? ArticleListState)?.let { state ->

                    with(state.activeArticle) {

                        val activeArticleId = articleId
                        val currentBookmarkState = isBookmarked
                        val bookmarkRepo = bookmarkRepository

                        // The branch uses the bookmark state from before the tap. A bookmarked
                        // article calls setBookmark, and an unbookmarked one calls addBookmark.
                        if (currentBookmarkState)
                            bookmarkRepo.setBookmark(activeArticleId)
                        else bookmarkRepo.addBookmark(activeArticleId)

                        // The state update gets that same pre-tap value, not a flipped one.
                        setState(
                            BookmarkStateUpdate(2, currentBookmarkState)
                        )
                    }
                }

            }

            is OnSetActiveArticle -> {

                (currentState as? ArticleListState)?.let { currentState ->

                    val arg = event.article


                    // First it reports the chosen article. Then it reduces to a copy of the list
                    // state captured when the event arrived, with only activeArticle replaced.
                    setState(
                        EventHandlerFactory(3, arg)
                    )

                    reduceState(
                        ArticleUpdater(15, currentState.copy(activeArticle = arg))
                    )
                }
            }

            // The new size comes back through observeFontSize, the pipeline's second input.
            DecreaseFontSize -> {
                fontSizeController.adjustFontSize(-1)
            }

            IncreaseFontSize -> {
                fontSizeController.adjustFontSize(1)
            }

            is OnLinkClick -> {
                with(uriValidator) {
                    // Both branches wrap the same URI in a LinkHandler; only the number differs, 5
                    // or 6.
                    if (isPermittedUri(event.uri)) {
                        setState(LinkHandler(event.uri, 5))
                    } else setState(
                        LinkHandler(event.uri, 6)
                    )
                }
            }


            is ShowDialogEffect -> loadingState.value = event.enabled


            is SubscriptionResultEffect -> {

                // The whole event is passed to the font-size controller.
                fontSizeController.update(event)
            }
        }
    }
}
