/*
 * Hosts the home-region onboarding slide as a Compose view showing OnboardingHomeRegionScreen,
 * backed by a HomeRegionViewModel from Koin. Entering the slide sets loading and launches a
 * delayed coroutine that marks the step as seen. Resuming reads the current uiState and, if
 * regions are displayed, switches the activity titles depending on whether any home region is set.
 * Continuing dispatches CommitSelection, and leaving without a selected region launches
 * RegionLeaveCoroutine before loading is reset.
 */
package app.onboarding2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import de.dorvonor.oneplatform.features.onboarding.OnboardingActivity
import de.dorvonor.oneplatform.features.onboarding.R
import kotlinx.coroutines.launch
import compose.createComposeView
import app.onboarding.OnboardingNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel
import app.ui.RegionSelectionEffect
import regions.HomeRegionsDisplayed

class HomeRegionFragment : BaseOnboardingFragment(0), OnboardingNavigator {

    /**
     * The view model is resolved from Koin on first access with LazyThreadSafetyMode.NONE, so the
     * initializer runs without locking. getViewModel casts the stored value back to
     * HomeRegionViewModel.
     */
    @JvmField
    val viewModel: Lazy<Any?> = lazy(

        LazyThreadSafetyMode.NONE,

        { koinViewModel<HomeRegionViewModel>() },

    )

    /**
     * Set in onEnter and cleared in onLeave, so it is true only between entering and leaving the
     * slide.
     */
    @JvmField
    var loading = false

    override fun getTitleResource(): Int? = null

    override fun getSubtitleResource() = R.string.onboarding_home_region_description

    override fun onContinue(): Boolean {

        // The method returns true after handing CommitSelection to the view model.
        getViewModel().onEvent(RegionSelectionEffect.CommitSelection)

        return true

    }

    fun getViewModel(): HomeRegionViewModel = viewModel.value as HomeRegionViewModel

    /**
     * Shows exactly one of title and subtitle. regionSelected = true sets the push title and no
     * subtitle. false sets no title and uses the home-region description as the subtitle. Nothing
     * happens when the host is not an OnboardingActivity.
     */
    fun updateHomeRegion(
        regionSelected: Boolean,
    ) {

        val irlActivity = activity as? OnboardingActivity

        irlActivity?.setTitles(

            when {

                regionSelected -> R.string.onboarding_title_push

                else -> null

            },

            when {

                !regionSelected -> R.string.onboarding_home_region_description

                else -> null

            },

        )

    }

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?,

    ) = createComposeView { OnboardingHomeRegionScreen(this) }

    override fun onEnter() {

        loading = true

        val regionViewModel = getViewModel()

        // The coroutine runs in viewModelScope, so it outlives this fragment's view. If the view
        // model is cleared during the 100 ms delay, it is cancelled before it marks the step as
        // seen.
        regionViewModel.viewModelScope.launch(block = DelayedRegionCoroutine(regionViewModel))

    }

    override fun onResume() {

        super.onResume()

        val state = this.getViewModel().uiState.value

        // Any state other than HomeRegionsDisplayed leaves the titles as they are.
        val regionSelected = state as? HomeRegionsDisplayed ?: return

        val isHomeRegionSet = regionSelected.isAnyHomeRegionSet()

        timber.log.Timber.d("Regions are displayed. Any region is set as homeRegion: $isHomeRegionSet")

        updateHomeRegion(
            isHomeRegionSet,
        )

    }

    override fun onLeave() {

        val regionViewModel = getViewModel()

        // A null selectedRegion means the slide was left without a choice, and that case goes to
        // RegionLeaveCoroutine. When a region is selected, nothing is launched.
        if (regionViewModel.selectedRegion == null) {

            regionViewModel.viewModelScope.launch(block = RegionLeaveCoroutine(regionViewModel))

        }

        loading = false

    }

}

/**
 * Launched when the home region slide is left without a region selected: tracked as skipping the
 * selection.
 */
class RegionLeaveCoroutine(
    private val viewModel: HomeRegionViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        SkipHomeRegionCoroutine(viewModel).invoke()
    }
}
