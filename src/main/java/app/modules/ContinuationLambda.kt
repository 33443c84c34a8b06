/*
 * Holds standalone suspend lambdas that turn account, subscription and content inputs into derived
 * values: digital access, region flags for points of interest, account state, selection state and
 * paged items. It also holds a completion handler that closes a rendered PDF page's native
 * handles.
 */
package app.modules

import account.AccountState
import account.LoggedIn
import account.LoggedOut
import content.ItemConfig
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import listing.RegionItem
import paging.ItemTransform
import pdf.PageKey
import poi.Poi
import renderer.RenderedPage
import selection.SelectionState
import subscriptions.PodItem
import subscriptions.Product
import subscriptions.ProductTier
import java.io.IOException
import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * A null or true input passes through unchanged, and only false triggers the check. For example,
 * false with one item of kind 1 holding a PLUS_DIGITAL code gives true. Items of other kinds are
 * ignored, and an empty list gives false.
 */
val plusDigitalAccess: suspend (Boolean?, List<PodItem>) -> Boolean? = { isSubscribed, items ->
    if (isSubscribed == false) {
        // Codes of all products in the digital plus tier
        val plusCodes =
            Product.entries
                .filter { it.tier == ProductTier.PLUS_DIGITAL }
                .map { it.code }
        items.any { podItem ->
            podItem.kind == 1 && podItem.codes.any { plusCodes.contains(it) }
        }
    } else {
        isSubscribed
    }
}

val poiRegionItems: suspend (List<Poi>, List<PodItem>) -> List<RegionItem> = { pois, items ->
    val userRegionCodes = items.flatMap { it.codes }
    pois.filter { it.enabled }.map { poi ->
        // Determine if the POI is in the user's regions
        val poiRegion = poi.region
        // Disabled POIs are already dropped here, and a POI without a region is flagged false. For
        // example, region "B" with user codes ["A", "B"] gives true.
        RegionItem(poi.id, poiRegion, poiRegion != null && userRegionCodes.contains(poiRegion))
    }
}

/**
 * The returned lambda ignores both the collector and the throwable, so it closes the page the same
 * way after normal or failed completion. Only an IOException is caught and logged with the key.
 */
fun closePageOnCompletion(
    page: RenderedPage,
    key: PageKey,
): suspend (FlowCollector<*>, Throwable?) -> Unit = { _, _ ->
    try {
        // Close all the native resources held by the renderer
        page.pageIndexPtr.close()
        page.openedPagePtr.close()
        page.documentPtr.close()
    } catch (e: IOException) {
        Timber.w(e, "Failed to close PDF page $key")
    }
}

val pagedItems: suspend (N3.M0_2, ItemConfig) -> Any? = { data, config ->
    N3.A_2.d(data, ItemTransform(config, null))
}

val accountStateFor: suspend (AccountData?, List<PodItem>) -> AccountState = { account, items ->
    if (account != null) {
        // Trimming removes the stray space when a name part is empty, so "Ana" and "" give "Ana".
        LoggedIn("${account.givenName} ${account.familyName}".trim(), items)
    } else {
        LoggedOut
    }
}

/**
 * Keeps the earlier name, which is null when there is no previous state, and replaces only the
 * value.
 */
val selectionUpdate: suspend (SelectionState?, Any?) -> SelectionState = { previous, value ->
    SelectionState(previous?.name, value)
}
