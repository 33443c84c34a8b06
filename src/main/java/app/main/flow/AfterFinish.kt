package app.main.flow

import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import kotlinx.coroutines.launch

/**
 * The end of the start page's guided tour (OnboardingTooltipJob): closed by a tap beside the
 * tooltip ([kind] 0) or by its OK button (1). Either way the badge of the bottom bar goes and the
 * tour counts as seen once the onboarding is done (StartTourCheckJob), so it is not shown again.
 */
class AfterFinish(private val fragment: StartWebFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.updateBadge(false)
        val viewModel = fragment.bottomBarLazy.value
        // In the view model's scope, so leaving the page does not cancel the write.
        viewModel.viewModelScope.launch { StartTourCheckJob(viewModel)() }
    }
}
