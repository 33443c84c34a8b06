/*
 * Ties the AI summary screen's purchase flow to navigation. Start scopes two coroutines to the
 * current back stack entry's lifecycle. One reports purchase start and completion to the tracker.
 * The other navigates to the summary each time the repository's purchase sheet is hidden. Both
 * coroutines read the same sheet visibility flow, and start does nothing when there is no current
 * entry.
 */
package aisummary2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import app.analytics2.CacheStore
import app.modules.FlowBuilder
import de.dorvonor.oneplatform.features.aisummary.model.AiSummaryInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiSummaryController(
    val navigation: AiSummaryNavigator,
    val repository: FlowBuilder,
    val tracker: CacheStore,
) {
    fun start(navController: NavController, info: AiSummaryInfo) {
        val backStackEntry = navController.currentBackStackEntry ?: return
        val scope = backStackEntry.lifecycleScope
        // Shared by every run of the combine lambda, so completion is reported only after a start
        // was seen.
        var purchaseStarted = false

        // Tracks the start and the completion of a purchase; stops once the purchase is completed
        scope.launch {
            combine(
                repository.purchaseSheet.visible,
                repository.purchaseResult
            ) { sheetVisible: Boolean, purchased: Boolean? ->
                var keepTracking = true
                if (!purchaseStarted && sheetVisible) {
                    tracker.onTabSelected("aiSummary", "aiSummaryStartPurchase")
                    purchaseStarted = true
                }
                // Completed means the sheet is hidden while the result is true; a null or false
                // result never counts.
                val purchaseCompleted = !sheetVisible && purchased == true
                if (purchaseStarted && purchaseCompleted) {
                    tracker.onTabSelected("aiSummary", "aiSummaryCompletePurchase")
                    keepTracking = false
                }
                // Returning false ends the flow through takeWhile, so completion is reported at
                // most once.
                keepTracking
            }
                .takeWhile { it }
                .collect()
        }

        scope.launch {
            // The withResumed block cannot suspend, so collection starts in a new coroutine once
            // the entry is resumed.
            backStackEntry.lifecycle.withResumed {
                scope.launch {
                    // Each hidden emission, including a hidden initial value, navigates;
                    // collectLatest cancels an unfinished earlier navigation.
                    repository.purchaseSheet.visible
                        .map { !it }
                        .filter { it }
                        .collectLatest {
                            // Navigation runs on the main thread.
                            withContext(Dispatchers.Main) {
                                navigation.showAiSummary(navController, info)
                            }
                        }
                }
            }
        }
    }
}
