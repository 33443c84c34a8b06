package app.onboarding2

import android.os.Looper
import app.result.SelectableRegion
import app.ui.RegionSelectionEffect
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import regions.HomeRegionsDisplayed
import testsupport.saveTestRegions

/**
 * The onboarding's home-region slide: its view model (from the onboarding's Koin module) keeps the id of the
 * region picked on the slide as the step's value, and shows the stored regions.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRegionSlideViewModelTest {

    @Test
    fun pickedRegionIsKeptAsTheStepValue() {
        saveTestRegions()
        val koin = GlobalContext.get()
        val viewModel = koin.get<HomeRegionViewModel>()
        val storage = koin.get<OnboardingStepStorage>()

        val celle = SelectableRegion("Celle", "celle", "news/region/celle", persistentListOf(), false)
        viewModel.onEvent(RegionSelectionEffect.SelectRegion(celle))
        for (i in 1..50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runBlocking { storage.stepValue(OnboardingStep.HOME_REGION_SELECTION) } == "celle" &&
                viewModel.uiState.value is HomeRegionsDisplayed) break
            Thread.sleep(100)
        }

        assertEquals("celle", runBlocking { storage.stepValue(OnboardingStep.HOME_REGION_SELECTION) })
        assertTrue(viewModel.uiState.value is HomeRegionsDisplayed)
    }
}
