/*
 * Passes only the last region request made before a one-second pause in requests to
 * onRegionSettled. It keeps collecting until the calling coroutine is cancelled.
 */
package app.coroutine

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import pagestate.PageConfig

/**
 * Opting in to FlowPreview is required to call debounce.
 */
@OptIn(FlowPreview::class)
suspend fun delayJob(scope: PageConfig) {
    scope.regionRequests
        .asSharedFlow()
        .debounce(1.toDuration(DurationUnit.SECONDS))
        .collect { region -> scope.onRegionSettled(region) }
}
