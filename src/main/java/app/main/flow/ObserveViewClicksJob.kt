/*
 * Turns clicks on the view into region dialogs: the click flow passes through a SwitchingFlow and
 * three TransformingFlow stages, is combined with the region dialog state, and each resulting view
 * goes to ShowRegionDialogJob.
 */
package app.main.flow

import android.view.View
import de.dorvonor.oneplatform.features.main.fragment.RegionWebFragment
import flows.SwitchingFlow
import flows.TransformingFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class ObserveViewClicksJob(private val view: View, private val fragment: RegionWebFragment) {
    suspend operator fun invoke() {
        val viewClicks = view.viewClickFlow()
        // combine emits nothing until both the click chain and dialogState have produced a value.
        // After that, a dialogState change alone re-emits the last clicked view. collectLatest
        // cancels an unfinished dialog job.
        TransformingFlow(
            combine(
                TransformingFlow(
                    TransformingFlow(
                        SwitchingFlow(viewClicks, 29, this.fragment),
                        7
                    ),
                    6
                ),
                this.fragment.getRegionState().dialogState
            ) { clickedView, _ -> clickedView },
            7
        ).collectLatest(ShowRegionDialogJob(this.fragment)::invoke)
    }
}
