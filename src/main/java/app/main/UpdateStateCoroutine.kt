/*
 * Calls refresh on the update manager held in the activity's updateManagerLazy.
 */
package app.main

import de.dorvonor.oneplatform.features.main.MainActivity

internal suspend fun updateStateCoroutine(activity: MainActivity) {
    activity.updateManagerLazy.value.refresh()
}
