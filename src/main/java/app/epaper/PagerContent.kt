/*
 * Four-argument lambda whose kind selects one of three bodies, taking an index from its second
 * argument and a composer from its third. Kind 0 renders one of four screens, each from a view
 * model cast out of a constructor field. Kind 1 renders the search result row at the index, or
 * nothing for a null item. Any other kind renders an e-paper page from an ImmutableList of Page2:
 * a placeholder until downloaded, otherwise zoom, image loading and tap handling. The five fields
 * hold different things per kind, so each cast holds only for its own kind.
 */
package app.epaper

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import app.content.ArticleSearchItem
import app.epaper.actions.PageActionCallback
import app.epaper.callbacks.EpaperCallback
import epaper.pages.Page2
import epaper.pages.PageData
import app.epaper.pages.PageTapCallback
import app.epaper.pages.ResetZoomEffect
import app.epaper.pages.TrackZoomEffect
import app.navigation.NavigationTarget
import app.search.actions.ItemActionCallback
import app.search.clicks.ItemClickCallback
import app.state.StateHolderCompat
import app.state.readers.StateReader
import app.util.UiHelper
import app.ui.pages.PageContentKt
import app.ui.screens.UiHelpers
import app.newsticker.WidgetUtilsKt
import app.util2.CommonUtilsKt
import java.io.File
import kotlin.jvm.functions.Function4
import kotlin.math.ceil
import kotlinx.collections.immutable.ImmutableList

/**
 * Lambda class for pager content triple.
 */
class PagerContent(
    private val searchState: Any,
    private val tabState: Any,
    private val calendarState: Any,
    private val articleState: Any,
    private val searchQueryState: Any,
    private val kind: Int
) : Function4<Any, Any, Any, Any, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any, arg1: Any, arg2: Any, arg3: Any) {
        when (kind) {
            0 -> {
                val currentPage = (arg1 as Number).toInt()
                val composer = arg2 as b0.o_2
                val stateHolder = tabState as StateHolderCompat
                // Indices 0 to 3 pick the EditionsViewModel, CalendarViewModel, EpaperViewModel2
                // and BookmarksViewModel screens. Any other index renders nothing under its own
                // key.
                when (currentPage) {
                    0 -> {
                        composer.R(445429106)
                        UiHelper.renderPageIndicator(searchState as EditionsViewModel, stateHolder, composer, 0)
                        composer.p(false)
                    }
                    1 -> {
                        composer.R(445431700)
                        PageContentKt.renderPageContent(calendarState as CalendarViewModel, stateHolder, composer, 0)
                        composer.p(false)
                    }
                    2 -> {
                        composer.R(445434340)
                        UiHelpers.renderViewModelScreen(articleState as EpaperViewModel2, composer, 0)
                        composer.p(false)
                    }
                    3 -> {
                        composer.R(445436494)
                        WidgetUtilsKt.renderScreen(searchQueryState as BookmarksViewModel, composer, 0)
                        composer.p(false)
                    }
                    else -> {
                        composer.R(923696295)
                        composer.p(false)
                    }
                }
            }

            1 -> {
                val index = (arg1 as Number).toInt()
                val composer = arg2 as b0.o_2
                val changedFlags = (arg3 as Number).toInt()
                val newFlags = if ((changedFlags and 0x30) == 0) {
                    changedFlags or (if (composer.d(index)) 32 else 16)
                } else {
                    changedFlags
                }
                // 144 is 0x90, so the row is skipped only with 0x80 and 0x10 set, 0x01 clear and
                // x() true. For example, incoming 0x80 with d(index) false becomes 0x90 and can
                // skip. With d(index) true it becomes 0xA0, which masks to 0x80 and recomposes.
                if ((newFlags and 0x91) == 144 && composer.x()) {
                    composer.L()
                } else {
                    val item = (searchState as O3.c_2<*>).b(index) as ArticleSearchItem?
                    if (item != null) {
                        val modifierCompanion = n0.l.a
                        composer.R(1870894056)
                        val onItemClick = tabState as EpaperCallback
                        // The click callback is reused from the slot unless onItemClick or item
                        // changed, or the slot holds the marker b0.k_2.a. In those cases a new
                        // ItemClickCallback is built and stored with b0.
                        val changed0 = composer.f(onItemClick) or composer.h(item)
                        var next = composer.G()
                        if (changed0 || next === b0.k_2.a) {
                            next = ItemClickCallback(onItemClick, 19, item)
                            composer.b0(next)
                        }
                        val onClick = next as () -> Any?
                        composer.p(false)
                        val clickableModifier = androidx.compose.foundation.a_2.e(modifierCompanion, false, null, onClick, 7)
                        // The same 16f is passed for the row's modifier and for the placeholder's
                        // modifier below.
                        val horizontalPadding = 16f
                        val paddingModifier = androidx.compose.foundation.layout.a_2.k(clickableModifier, horizontalPadding, 0f, 2)
                        // Unlike onClick, the action callback is built anew on every pass rather
                        // than read from a slot.
                        val onAction = ItemActionCallback(searchQueryState as NavigationTarget, 3, item)
                        // In this kind, articleState and calendarState hold strings: the first is
                        // passed as the title and the second as the text argument before it.
                        val title = articleState as String
                        UiHelpers.renderTitledContent(
                            item,
                            calendarState as String,
                            title,
                            onAction,
                            paddingModifier,
                            composer,
                            0,
                            0
                        )
                        UiHelper.renderPlaceholder(
                            androidx.compose.foundation.layout.a_2.k(modifierCompanion, horizontalPadding, 0f, 2),
                            0L,
                            2,
                            0f,
                            composer,
                            390,
                            10
                        )
                    }
                }
            }

            else -> {
                val currentPage = (arg1 as Number).toInt()
                val composer = arg2 as b0.o_2
                val changedFlags = (arg3 as Number).toInt()
                // currentPage must be a valid index into the list held by searchState.
                val pageData = (searchState as ImmutableList<*>).get(currentPage) as Page2
                composer.R(493698506)
                val isDownloaded = pageData.isDownloaded
                // Pages not yet downloaded show only the empty placeholder, and none of the zoom
                // or image state below is created for them.
                if (!isDownloaded) {
                    CommonUtilsKt.renderEmptyPlaceholder(0, composer)
                    composer.p(false)
                } else {
                    composer.p(false)
                    composer.R(493702871)
                    // The page-data holder is rebuilt only when pageDocId changes or the slot
                    // holds the marker, so recompositions for the same page document reuse it.
                    val changed1 = composer.e(pageData.pageDocId)
                    var derivedState = composer.G()
                    val emptyMarker = b0.k_2.a
                    if (changed1 || derivedState === emptyMarker) {
                        derivedState = b0.d_2.E(PageDataLambda(13, pageData))
                        composer.b0(derivedState)
                    }
                    val currentPageStateHolder = derivedState as b0.P0_2
                    composer.p(false)

                    // Zoom state, restored across recompositions and configured for this page
                    val zoomSpec = ui.zoom.E_2(6.5f, 2)
                    composer.S(1456098696)
                    val zoomLimits = sg.l(3)
                    val inputs = arrayOf<Any>()
                    val saver = ui.zoom.B_2.p
                    composer.S(-223794607)
                    val changedInit = composer.g(true)
                    var init = composer.G()
                    // The initializer is reused unless g(true) reports a change or the slot holds
                    // the marker.
                    if (changedInit || init === emptyMarker) {
                        init = ui.zoom.P_2(true)
                        composer.b0(init)
                    }
                    val initializer = init as () -> Any?
                    composer.p(false)
                    // The zoomable state is built from the empty inputs, saver and cached
                    // initializer. zoomSpec, zoomLimits and the current density are then set on it
                    // on every pass, so they follow each composition.
                    val zoomableState = Eg.l.R(inputs, saver, initializer, composer, 72, 4) as ui.zoom.B_2
                    zoomableState.f.setValue(zoomSpec)
                    zoomableState.g.setValue(zoomLimits)
                    val density = composer.k(N0.p0_2.l) as i1.k_2
                    zoomableState.h.setValue(density)
                    composer.p(false)

                    // Image source built from the page PDF and its thumbnail
                    val image = File((currentPageStateHolder.getValue() as PageData).pdf)
                    val thumb = File((currentPageStateHolder.getValue() as PageData).thumbnail)
                    val fileSource = fa.b_2(image, thumb)
                    composer.R(43917401)
                    val localContext = LocalContext
                    val imageLoader = K4.a_2.a(composer.k(localContext) as Context)
                    // ceil(6.5f) is 7, so maxPage is 6. It reuses the 6.5 given to zoomSpec and is
                    // one of the inputs checked for the tiles callback below.
                    val maxPage = ceil(6.5f).toInt() - 1
                    val updatedZoomState = b0.d_2.O(zoomableState.h(), composer)
                    composer.R(642874515)
                    var cachedImageState = composer.G()
                    // This value is built once with no input check, so the same imageState is kept
                    // even if zoomableState later changes.
                    if (cachedImageState === emptyMarker) {
                        cachedImageState = fa.i_2(zoomableState)
                        composer.b0(cachedImageState)
                    }
                    val imageState = cachedImageState as fa.i_2
                    composer.p(false)
                    val context = composer.k(localContext) as Context
                    composer.R(642878012)
                    var cachedDecoder = composer.G()
                    // The decoder chain is also built only once and reused across every
                    // recomposition.
                    if (cachedDecoder === emptyMarker) {
                        val viewportFlow = b0.d_2.T(fa.e_2(imageState, 0))
                        val decoderSource = G4.s_2(viewportFlow, 5)
                        val decoderFactory = C4.l(10, decoderSource)
                        val decoder = L4.m_2(1, decoderFactory)
                        composer.b0(decoder)
                        cachedDecoder = decoder
                    }
                    val imageDecoder = cachedDecoder as W4.i_2
                    composer.p(false)
                    composer.R(642882816)
                    val changedZoom = composer.f(zoomableState)
                    var cachedDisposer = composer.G()
                    // The disposer callback is rebuilt only when zoomableState changes, so it
                    // always refers to the current zoomable state.
                    if (changedZoom || cachedDisposer === emptyMarker) {
                        cachedDisposer = EpaperCallback(27, zoomableState)
                        composer.b0(cachedDisposer)
                    }
                    val disposableEffect = cachedDisposer as (Any?) -> Any?
                    composer.p(false)
                    b0.d_2.d(imageState, disposableEffect, composer)
                    val viewportSize = imageState.e.getValue() as i1.j_2
                    composer.R(642890942)
                    val changedZoom2 = composer.f(zoomableState)
                    var cachedViewportEffect = composer.G()
                    // Likewise, the viewport callback pairs the current zoomableState with the
                    // once-built imageState.
                    if (changedZoom2 || cachedViewportEffect === emptyMarker) {
                        cachedViewportEffect = fa.j_2(zoomableState, imageState, null)
                        composer.b0(cachedViewportEffect)
                    }
                    val viewportEffect = cachedViewportEffect as (Any?, Any?) -> Any?
                    composer.p(false)
                    b0.d_2.f(composer, viewportSize, viewportEffect)
                    composer.R(642898549)
                    var cachedRelease = composer.G()
                    // The release callback depends only on imageState, which never changes here,
                    // so it is built once.
                    if (cachedRelease === emptyMarker) {
                        cachedRelease = fa.c_2(imageState, 1)
                        composer.b0(cachedRelease)
                    }
                    val releaseEffect = cachedRelease as (Any?) -> Any?
                    composer.p(false)
                    b0.d_2.c(imageState, fileSource, releaseEffect, composer)
                    composer.R(642901814)
                    var cachedZoomFlow = composer.G()
                    // The zoom flow wraps a StateReader over updatedZoomState and is created only
                    // once.
                    if (cachedZoomFlow === emptyMarker) {
                        cachedZoomFlow = b0.d_2.T(StateReader(updatedZoomState, 10))
                        composer.b0(cachedZoomFlow)
                    }
                    val zoomFlow = cachedZoomFlow as kotlinx.coroutines.flow.Flow<*>
                    composer.p(false)
                    val cachedScope = composer.G()
                    val coroutineScope = ((if (cachedScope === emptyMarker) {
                        y.k_2.c(b0.d_2.z(composer), composer)
                    } else {
                        cachedScope
                    }) as b0.v_2).a
                    composer.R(642905993)
                    // The checks are joined with or, not ||, so every one of them runs on each
                    // pass. The load callback is rebuilt when any of fileSource, context,
                    // imageLoader or imageDecoder changed.
                    val changedLoader = composer.h(fileSource) or composer.h(context) or
                        composer.h(imageLoader) or composer.h(imageDecoder)
                    var cachedLoad = composer.G()
                    if (changedLoader || cachedLoad === emptyMarker) {
                        cachedLoad = fa.k_2(fileSource, context, imageLoader, imageDecoder, imageState, null)
                        composer.b0(cachedLoad)
                    }
                    val loadEffect = cachedLoad as (Any?, Any?) -> Any?
                    composer.p(false)
                    b0.d_2.f(composer, imageState, loadEffect)
                    composer.R(642917133)
                    // Same pattern: the tiles callback is rebuilt when fileSource, coroutineScope,
                    // zoomFlow or maxPage changed.
                    val changedTiles = composer.h(fileSource) or composer.h(coroutineScope) or
                        composer.h(zoomFlow) or composer.d(maxPage)
                    var cachedTiles = composer.G()
                    if (changedTiles || cachedTiles === emptyMarker) {
                        cachedTiles = fa.o_2(fileSource, imageState, coroutineScope, zoomFlow, maxPage, null)
                        composer.b0(cachedTiles)
                    }
                    val tilesEffect = cachedTiles as (Any?, Any?) -> Any?
                    composer.p(false)
                    b0.d_2.g(imageState, zoomFlow, tilesEffect, composer)
                    composer.p(false)

                    composer.R(493720036)
                    // Here tabState holds the five-argument tap handler, which PageTapCallback
                    // wraps together with the index and the page.
                    val onPageTap = tabState as Function5<*, *, *, *, *, *>
                    // For the page-index test, flags 0x10 give (0x10 xor 0x30) = 32, which is not
                    // above 32, and 0x10 is not 32, so the index counts as unchanged. Flags 0 give
                    // 48, so d(currentPage) decides. Flags 0x20 count as changed outright. Unlike
                    // kind 1, changedFlags is not adjusted first.
                    val changedTap = composer.f(onPageTap) or
                        ((((changedFlags and 0x70) xor 0x30) > 32 && composer.d(currentPage)) ||
                            (changedFlags and 0x30) == 32) or
                        composer.f(pageData)
                    var cachedTap = composer.G()
                    if (changedTap || cachedTap === emptyMarker) {
                        cachedTap = PageTapCallback(onPageTap, currentPage, pageData)
                        composer.b0(cachedTap)
                    }
                    val tapCallback = cachedTap as (Any?, Any?, Any?) -> Any?
                    composer.p(false)
                    composer.R(493725293)
                    // In this kind, calendarState holds the three-argument page action handler.
                    val onPageAction = calendarState as (Any?, Any?, Any?) -> Any?
                    val changedAction = composer.f(onPageAction) or composer.f(pageData)
                    var cachedAction = composer.G()
                    // The action callback is rebuilt when the handler or pageData changed.
                    if (changedAction || cachedAction === emptyMarker) {
                        cachedAction = PageActionCallback(onPageAction, 1, pageData)
                        composer.b0(cachedAction)
                    }
                    val actionCallback = cachedAction as (Any?, Any?) -> Any?
                    composer.p(false)
                    n6.d_2.h(imageState, tapCallback, actionCallback, null, composer, 0)

                    // Pages other than the current one get their zoom reset
                    if (((articleState as I.e_2).t.getValue() as Number).toInt() != currentPage) {
                        composer.R(-1874201796)
                        composer.R(493736617)
                        val changedReset = composer.f(zoomableState)
                        var cachedReset = composer.G()
                        if (changedReset || cachedReset === emptyMarker) {
                            // The ResetZoomEffect is cached per zoomableState and passed with Unit
                            // as its key value.
                            cachedReset = ResetZoomEffect(zoomableState, null)
                            composer.b0(cachedReset)
                        }
                        val resetEffect = cachedReset as (Any?, Any?) -> Any?
                        composer.p(false)
                        b0.d_2.f(composer, Unit, resetEffect)
                        composer.p(false)
                    } else {
                        composer.R(-1873936746)
                        // For the current page, the zoom value is read and passed along with a
                        // TrackZoomEffect built from zoomableState and the MutableState in
                        // searchQueryState.
                        val zoomValue = zoomableState.b.getValue() as Float?
                        composer.R(493741633)
                        val changedTrack = composer.f(zoomableState)
                        var cachedTrack = composer.G()
                        if (changedTrack || cachedTrack === emptyMarker) {
                            cachedTrack = TrackZoomEffect(zoomableState, searchQueryState as MutableState<Any?>, null)
                            composer.b0(cachedTrack)
                        }
                        val trackEffect = cachedTrack as (Any?, Any?) -> Any?
                        composer.p(false)
                        b0.d_2.f(composer, zoomValue, trackEffect)
                        composer.p(false)
                    }
                }
            }
        }
    }
}
