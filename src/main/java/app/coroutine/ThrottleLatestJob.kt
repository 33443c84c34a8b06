/*
 * Feeds region requests through throttleLatest with throttlePeriod. Each emitted region gets its
 * own render coroutine in the given scope, so renders can overlap.
 */
package app.coroutine

import flows.throttleLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import pagestate.PageConfig

suspend fun throttleLatestJob(scope: PageConfig, value: CoroutineScope) {
    scope.regionRequests
        .asSharedFlow()
        .throttleLatest(scope.throttlePeriod)
        .collect { region -> value.launch { renderRegionJob(scope, region) } }
}
