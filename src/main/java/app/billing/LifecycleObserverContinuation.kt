/*
 * Runs resumeReload each time the manager's lifecycle reaches RESUMED, for as long as this
 * coroutine runs.
 */
package app.billing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

context(manager: BillingManager) internal suspend fun observeLifecycle() {
    manager.lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { resumeReload() }
}
