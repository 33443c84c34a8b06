/*
 * Feeds each value of the fragment's region flow to a RegionUrlLoader, cancelling an unfinished
 * load when a newer value arrives.
 */
package app.main.flow

import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import kotlinx.coroutines.flow.collectLatest

class CollectRegionStateJob(private val fragment: RegionWebFragment) {
    suspend operator fun invoke() {
        this.fragment.getRegionState().regionFlow.collectLatest(RegionUrlLoader(this.fragment, null)::invoke)
    }
}
