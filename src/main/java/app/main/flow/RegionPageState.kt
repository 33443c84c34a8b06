package app.main.flow

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.viewModelScope
import app.di4.SettingsKey
import app.homeregion.data.HomeRegionSettings
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.tour.GuidedTooltipView
import ui.tour.TourOverlay
import kotlin.coroutines.resume

/**
 * What the region page (RegionWebFragment) reads from its [RegionViewModel]: the stored home
 * region, the state of its toolbar item and the regions picked in the home region chooser.
 *
 * The view model's [RegionViewModel.store] is the REGION setting: set when a new home region was
 * chosen, and reset once the reader has closed the hint that points at the region item.
 */

/** The region page's toolbar item: [showMenu] shows its highlighted icon (a new home region). */
data class RegionUiState(val showMenu: Boolean)

/** The stored home region and its changes; null while none is stored. */
fun RegionViewModel.observeRegion(): Flow<Region?> = (source as HomeRegionSettings).observeData()

/** Whether a newly chosen home region has not been looked at yet (REGION set); unset reads false. */
@Suppress("UNCHECKED_CAST")
private val RegionViewModel.regionChanged: Flow<Boolean>
    get() = (store as Flow<Boolean?>).map { it == true }.distinctUntilChanged()

/** The toolbar item's state, following the REGION setting. */
val RegionViewModel.uiState: Flow<RegionUiState>
    get() = regionChanged.map { RegionUiState(showMenu = it) }

/** The new home region counts as seen (the REGION setting is reset). */
fun RegionViewModel.markRegionSeen() {
    // In the view model's scope, so leaving the page does not cancel the write.
    viewModelScope.launch { state.put(SettingsKey.REGION, false) }
}

/**
 * While a newly chosen home region has not been looked at, points at the region item of the
 * toolbar (once it is laid out) with the region's name ("Region geändert"), or asks to choose one
 * when none is stored; closing the hint counts the region as seen. [view] is the page's view.
 */
suspend fun RegionViewModel.collectWebClicks(view: View) {
    combine(regionChanged, observeRegion()) { changed, region -> if (changed) HintRequest(region) else null }
        .collectLatest { request ->
            if (request == null) return@collectLatest
            val activity = view.context.findActivity() ?: return@collectLatest
            val anchor = activity.awaitView(R.id.menu_item_region)
            showRegionHint(activity, anchor, request.region)
        }
}

/** One hint to show, for [region] (null: none stored). */
private class HintRequest(val region: Region?)

private fun RegionViewModel.showRegionHint(activity: Activity, anchor: View, region: Region?) {
    val title = activity.getString(
        if (region == null) R.string.region_change_title_unknown else R.string.region_change_title,
    )
    val message = if (region == null) {
        activity.getString(R.string.region_change_message_unknown)
    } else {
        activity.getString(R.string.region_change_message, region.name)
    }
    val tour = TourOverlay(activity)
    val tooltip = GuidedTooltipView(tour.context, activity.getColor(R.color.colorPrimary)).apply {
        setMessageTitle(title)
        setMessageBodyText(message)
        setTargetView(anchor)
    }
    tour.tooltips.add(tooltip)
    // OK and a tap beside the hint both count the region as seen.
    tour.onOkClicked = { markRegionSeen() }
    tour.onClose = { markRegionSeen() }
    tour.show()
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** The view [id] of the activity, waiting for the layout pass that adds it (menu items come late). */
private suspend fun Activity.awaitView(id: Int): View {
    findViewById<View>(id)?.let { return it }
    val root = window.decorView
    return suspendCancellableCoroutine { continuation ->
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val found = findViewById<View>(id) ?: return
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (continuation.isActive) continuation.resume(found)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        continuation.invokeOnCancellation { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}
