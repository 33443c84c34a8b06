/*
 * Collects the activity's tooltip effect UI state, handing each emitted value to a FlowStepHandler
 * bound to this activity and scope.
 */
package app.main

import app.coroutines.FlowStepHandler
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun activityFlowCoroutine(activity: MainActivity, scope: CoroutineScope) {
    activity.tooltipEffect.uiState
        .collect(FlowStepHandler(activity, 29, scope))
}
