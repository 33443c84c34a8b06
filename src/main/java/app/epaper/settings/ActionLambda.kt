/*
 * Implements one shared single-argument callback whose kind picks a branch (kinds 0 to 26, plus a
 * fallback). Each branch casts receiver, argument and the invoked value to the types it expects.
 * The branches build a navigation URI, forward archive, search, gallery, podcast and purchase
 * events, configure a WebView, draw highlight bitmaps and launch jobs on a coroutine scope. Each
 * branch returns either Unit or a value it builds, such as a new state object or a Boolean.
 * Pairing a kind with captured values of the wrong types fails with ClassCastException when the
 * callback is invoked, not when it is constructed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.epaper.settings

import N0.T0_2
import kotlinx.coroutines.flow.MutableStateFlow
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import app.epaper.account.AccountContent
import app.epaper.account.AccountViewModel
import app.epaper.archive.ArchiveLoaded
import app.epaper.archive.ArchiveViewModel
import app.epaper.archive.SelectDate
import app.epaper.archive.data.ArchiveOptions
import app.epaper.archive.model.ArchiveIssues
import app.epaper.archive.ui.ArchiveLinkViewModel
import app.epaper.common.LoadedResult
import app.epaper.common.SelectionOption
import app.epaper.core.BaseViewModel
import app.epaper.gallery.GalleryLoaded
import app.epaper.gallery.GalleryPosition
import app.epaper.gallery.GalleryState
import app.epaper.gallery.GalleryStateProvider
import app.epaper.highlight.HighlightState
import app.epaper.highlight.geometry.HighlightArea
import app.epaper.highlight.geometry.PolyMapper
import app.epaper.legal.LegalDocument
import app.epaper.navigation.WebEventListener
import app.epaper.pager.ScrollToPageJob
import app.epaper.pages.PageList
import app.epaper.podcasts.detail.FilterSelected
import app.epaper.podcasts.detail.MelvaTraState
import app.melvatra.MelvaTraViewModel
import app.epaper.podcasts.detail.SelectionJob
import app.epaper.podcasts.player.PlaybackContext
import app.epaper.podcasts.player.PlaybackSource
import app.epaper.podcasts.state.PodcastStateLambda
import app.epaper.purchase.PurchaseProduct
import app.epaper.search.SearchSubmitted
import app.epaper.search.SearchViewModel
import app.epaper.web.WebAppInterface
import app.epaper.web.state.WebScreenData
import com.sourcepoint.cmplibrary.SpConsentLibImpl
import com.sourcepoint.cmplibrary.data.network.model.optimized.MessagesResp
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import java.util.concurrent.CancellationException

/**
 * Shared single-argument callback; [kind] selects the behaviour,
 * [receiver] and [argument] are the captured values.
 */
class ActionLambda(
    val receiver: Any?,
    val kind: Int,
    val argument: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Every branch casts without checks, and any kind outside 0 to 26 falls to the else
        // branch, which calls the optional receiver callback and then the argument callback with
        // the same value.
        return when (kind) {
            0 -> {
                // A null region name is sent as an empty selectedRegionName query value rather
                // than left out.
                val regionName = value as String? ?: ""
                val builder = Uri.Builder().scheme("app")
                    .authority("settingsSelectHomeRegionDismissHomeRegion")
                builder.appendQueryParameter("selectedRegionName", regionName)
                val uri = builder.build()
                val optionsBuilder = J3.S()
                // The flag is set to true before it is read back and copied into
                // navOptionsBuilder, so it must be set before these copies for the built options
                // to include it.
                optionsBuilder.b = true
                val launchSingleTop = optionsBuilder.b
                val navOptionsBuilder = optionsBuilder.a
                navOptionsBuilder.a = launchSingleTop
                navOptionsBuilder.b = optionsBuilder.c
                navOptionsBuilder.b(optionsBuilder.d, optionsBuilder.e, optionsBuilder.f)
                val navOptions = navOptionsBuilder.a()
                (argument as J3.N_2).u(uri, navOptions)
                Unit
            }
            // The account data is read from the flow's current value at the moment of invocation,
            // and the non-null cast throws if that value is null.
            1 -> AccountContent(
                ((receiver as AccountViewModel).accountSource.accountData as MutableStateFlow<*>).value as AccountData,
                argument as List<*>,
            )
            2 -> {
                // A null value falls back to the captured default option.
                val option = value as SelectionOption? ?: argument as SelectionOption
                (receiver as (Any?) -> Any?).invoke(option)
                Unit
            }
            // Removes any pending posts of the captured runnable from the dispatcher's Android
            // Handler; if none are queued, this does nothing.
            3 -> {
                (receiver as kotlinx.coroutines.android.HandlerContext).handler.removeCallbacks(argument as J6.q_2)
                Unit
            }
            4 -> {
                // The argument state is set to false before the SelectDate event reaches the view
                // model.
                val date = value as LocalDate
                (argument as b0.W_2).value = false
                (receiver as ArchiveViewModel).onEvent(SelectDate(date))
                Unit
            }
            5 -> {
                // The invoked value is ignored, and the result is rebuilt from the captured loaded
                // result, whose data must be ArchiveIssues.
                val issues = (receiver as LoadedResult).data as ArchiveIssues
                val date = issues.date
                val list = a.a_2.O(issues.issues)
                ArchiveLoaded(list, date, (argument as ArchiveOptions).selection)
            }
            6 -> {
                val linkFragment = value as String
                val anchorNavigator = (receiver as ArchiveLinkViewModel).anchorNavigator
                // Only the text after the first '#' is used, so "page#a12" gives "a12"; with no
                // '#', the whole string is passed.
                anchorNavigator.anchors.e(linkFragment.substringAfter('#'))
                (argument as () -> Any?).invoke()
                Unit
            }
            7 -> {
                // Completion handler: a null error completes the delegate with the deferred's
                // result, and getCompleted requires the deferred to be finished; a
                // CancellationException is wrapped in Sf.a_2; any other error sets future.c only
                // when delegate.n returns true.
                val error = value as Throwable?
                val future = receiver as Sf.b_2
                val delegate = future.b
                if (error == null) {
                    delegate.m((argument as kotlinx.coroutines.Deferred<*>).getCompleted())
                } else if (error is CancellationException) {
                    delegate.m(Sf.a_2(error))
                } else if (delegate.n(error)) {
                    future.c = true
                }
                Unit
            }
            // Returns a copy of the screen data holding the captured view, which may be null.
            8 -> (receiver as WebScreenData).copy(customView = argument as View?)
            9 -> {
                // The progress goes to the argument first and then to the receiver callback.
                val progress = value as Float
                (argument as b0.Z_2).h(progress)
                (receiver as (Any?) -> Any?).invoke(progress)
                Unit
            }
            10 -> {
                val owner = (argument as Yf.b_2).b
                (receiver as Yf.c_2).g(owner)
                Unit
            }
            11 -> {
                // JavaScript must be enabled for pages to call the interface registered below;
                // third-party cookies are accepted for this WebView only, while setAcceptCookie
                // applies to the whole process.
                val view = value as WebView
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                view.settings.allowFileAccess = true
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setAcceptThirdPartyCookies(view, true)
                // Pages reach this WebAppInterface under the given global name, which takes effect
                // on the next page load.
                view.addJavascriptInterface(
                    WebAppInterface(receiver as Context, argument as WebEventListener),
                    "WeekliWebInterface",
                )
                Unit
            }
            12 -> {
                val text = value as String
                // The receiver is optional; when present, its a() runs before SearchSubmitted is
                // sent.
                val keyboard = receiver as T0_2?
                if (keyboard != null) {
                    (keyboard as N0.q0_2).a()
                }
                (argument as SearchViewModel).onAction(SearchSubmitted(text))
                Unit
            }
            13 -> {
                // The page id, which may be null, is stored under EPAPER_PAGE_ID_STATE_KEY only
                // when both the entry and the handle from b() are non-null; the y call on the
                // argument runs in every case.
                val pageId = value as Long?
                val entry = receiver as J3.o_2?
                if (entry != null) {
                    val handle = entry.b()
                    if (handle != null) {
                        handle.d(pageId, "EPAPER_PAGE_ID_STATE_KEY")
                    }
                }
                (argument as J3.N_2).y(2131362149, false)
                Unit
            }
            14 -> {
                // The value indexes PageList.items, and an index outside 0 until items.size throws
                // IndexOutOfBoundsException.
                val item = (argument as PageList).items[value as Int]
                (receiver as (Any?) -> Any?).invoke(item)
                Unit
            }
            // Delegates to SpConsentLibImpl.x, passing the captured Int, which may be null, and
            // returns its result.
            15 -> SpConsentLibImpl.x(receiver as SpConsentLibImpl, argument as Int?, value as MessagesResp)
            16 -> {
                // A new job is created on each call and launched on the captured scope; invoke
                // returns without waiting for it.
                val job = ScrollToPageJob(argument as I.e_2, value as Int)
                (receiver as CoroutineScope).launch { job.run() }
                Unit
            }
            17 -> {
                // A loaded gallery keeps its data but takes its index from the captured position;
                // any other state is replaced by the provider's initial state.
                val state = value as GalleryState
                if (state is GalleryLoaded) {
                    val index = (receiver as GalleryPosition).index
                    GalleryLoaded(state.data, index)
                } else {
                    (argument as GalleryStateProvider).initialState() as GalleryState
                }
            }
            18 -> {
                // The page bitmap is drawn first, and then each highlight area on top of it, all
                // with the same paint.
                val drawScope = value as w0.d_2
                val highlight = receiver as HighlightState
                val bitmap = highlight.bitmap.value as Bitmap?
                val paint = argument as u0.h_2
                if (bitmap != null) {
                    val sizeState = highlight.canvasSize
                    val size = sizeState.value as i1.j_2?
                    val width = if (size != null) (size.a shr 32).toInt() else 0
                    val size2 = sizeState.value as i1.j_2?
                    val height = if (size2 != null) (0xffffffffL and size2.a).toInt() else 0
                    // Center the page bitmap within the canvas
                    val left = Math.abs((width - bitmap.width) / 2)
                    // Example: an 800-wide canvas and a 600-wide bitmap give left = 100; Math.abs
                    // keeps the offset non-negative, so a 600 canvas with an 800 bitmap also gives
                    // 100.
                    val top = Math.abs((height - bitmap.height) / 2)
                    u0.d_2.a(drawScope.X().h()).drawBitmap(bitmap, left.toFloat(), top.toFloat(), paint.a)
                }
                val areas = highlight.areas.value as List<*>
                val count = areas.size
                var index = 0
                while (index < count) {
                    val area = areas[index] as HighlightArea
                    // showAreas is read again for each area, and areas without a bitmap are
                    // skipped.
                    if (area.bitmap != null && highlight.showAreas.value as Boolean) {
                        val canvas = u0.d_2.a(drawScope.X().h())
                        val areaBitmap = checkNotNull(area.bitmap)
                        val matrix = PolyMapper.matrix
                        // The matrix is shared through PolyMapper, so it is reset before each area
                        // to drop the previous area's mapping.
                        matrix.value.reset()
                        // Map the bitmap corners onto the corners of the area bounds
                        val src = PolyMapper.srcPoints
                        PolyMapper.fill(
                            src,
                            0, 0,
                            areaBitmap.width, 0,
                            areaBitmap.width, areaBitmap.height,
                            0, areaBitmap.height,
                        )
                        val dst = PolyMapper.dstPoints
                        val bounds = area.bounds
                        val top = bounds.b
                        val right = bounds.c
                        val left = bounds.a
                        val bottom = bounds.d
                        // The destination corners follow the same order as the source corners:
                        // top-left, top-right, bottom-right, bottom-left.
                        PolyMapper.fill(dst, left, top, right, top, right, bottom, left, bottom)
                        // With four point pairs, the bitmap is stretched onto the bounds; a 100x50
                        // bitmap with bounds left 10, top 20, right 210, bottom 120 is scaled by 2
                        // and moved by (10, 20).
                        matrix.value.setPolyToPoly(src, 0, dst, 0, 4)
                        canvas.drawBitmap(areaBitmap, matrix.value as Matrix, paint.a)
                    }
                    index++
                }
                Unit
            }
            19 -> {
                val offset = value as Int
                // Looks up linkTag annotations covering exactly the clicked offset and uses only
                // the first one; a missing annotation or any other tag does nothing.
                val annotation = (receiver as V0.f_2).c(offset, offset, "linkTag").firstOrNull() as V0.d_2?
                val tag = annotation?.a as String?
                val onLinkClick = argument as (Any?) -> Any?
                if (tag == "GeneralTerms") {
                    onLinkClick.invoke(LegalDocument.GeneralTerms)
                } else if (tag == "PrivacyPolicy") {
                    onLinkClick.invoke(LegalDocument.PrivacyPolicy)
                }
                Unit
            }
            20 -> {
                val offerToken = value as String
                (receiver as (Any?, Any?) -> Any?).invoke(argument as PurchaseProduct, offerToken)
                Unit
            }
            21 -> {
                val podcastItem = value as PodcastItem
                val playbackContext = argument as PlaybackContext?
                val source = playbackContext?.source ?: PlaybackSource.HIGHLIGHT
                (receiver as (Any?, Any?) -> Any?).invoke(podcastItem, source)
                Unit
            }
            22 -> {
                // As in kind 16, a job carrying the selected index is launched on the captured
                // scope without waiting for it.
                val job = SelectionJob(argument as (Any?) -> Any?, value as Int)
                (receiver as CoroutineScope).launch { job.run() }
                Unit
            }
            23 -> {
                val episode = value as PodcastEpisode
                val podcastItem = (argument as MelvaTraState).podcastItem
                val viewModel: BaseViewModel = receiver as MelvaTraViewModel
                viewModel.setState(PodcastStateLambda(podcastItem, 26, episode))
                Unit
            }
            24 -> {
                // The argument state is set to false even when the filter is null; only a non-null
                // filter reaches the view model.
                val filter = value as EpisodeFilter?
                (argument as b0.W_2).value = false
                if (filter != null) {
                    (receiver as MelvaTraViewModel).onEvent(FilterSelected(filter))
                }
                Unit
            }
            // Builds a new state that keeps the podcast item and replaces the filter with the
            // captured one, which may be null.
            25 -> MelvaTraState((receiver as MelvaTraState).podcastItem, argument as EpisodeFilter?)
            26 -> {
                val view = value as View
                // Returns true only for a view that is not GONE (visibility 8) and is not the
                // captured view.
                view.visibility != 8 && view != argument
            }
            else -> {
                (receiver as ((Any?) -> Any?)?)?.invoke(value)
                (argument as (Any?) -> Any?).invoke(value)
                Unit
            }
        }
    }
}
