/*
 * Reads the region State once and reports through callback whether a home region is set. The
 * Initial state reports false, HomeRegionsDisplayed reports isAnyHomeRegionSet(), and any other
 * state makes no call.
 */
package app.onboarding2

import kotlinx.coroutines.CoroutineScope
import app.ui.HomeRegionState.Initial as HomeRegionLoading
import regions.HomeRegionsDisplayed

class RegionCheckCoroutine(
    val regionFlow: androidx.compose.runtime.State<*>,
    val callback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = this.regionFlow.value
        if (state == HomeRegionLoading) {
            callback.invoke(false)
        } else if (state is HomeRegionsDisplayed) {
            callback.invoke(state.isAnyHomeRegionSet())
        }
    }

}
