/*
 * Collects the activity's tooltip effect flow, passing every emitted value to an EventHandler
 * created for this activity.
 */
package app.main

import app.handlers.EventHandler
import de.dorvonor.oneplatform.features.main.MainActivity

internal suspend fun activityStartCoroutine(activity: MainActivity) {
    activity.tooltipEffect.flow
        .collect(EventHandler(12, activity))
}
