/*
 * Collects the dialog view model's events with collectLatest, so a new event cancels handling of
 * the previous one. Each event goes to a new HomeRegionEventHandler along with the collecting
 * block's continuation.
 */
package homeregion.ui

import de.dorvonor.oneplatform.features.homeregion.ui.ChangeHomeRegionBottomDialog
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun CollectHomeRegionStateCoroutine(dialogRegions: ChangeHomeRegionBottomDialog) {
    dialogRegions.viewModel.events.collectLatest { signal -> suspendCoroutineUninterceptedOrReturn { continuation -> HomeRegionEventHandler(dialogRegions, continuation).invoke(signal, continuation) } }
}
