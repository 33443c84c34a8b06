package app.epaper.settings

import android.os.Looper
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionRepository
import notes.RegionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.saveTestRegions

/**
 * J30: the region selection under one region (Celle) lists it with the home region marked; picking
 * it keeps the pick and, with no push topic for its URL, asks to switch push on; checking the home
 * region asks whether to remove it.
 */
@RunWith(RobolectricTestRunner::class)
class RegionSelectionViewModelTest {

    @Test
    fun pickingARegionAsksForPushAndTheHomeRegionForRemoval() {
        val koin = GlobalContext.get()
        saveTestRegions()
        val viewModel = koin.get<RegionSelectionViewModel> { parametersOf("celle") }
        val celle = await { viewModel.currentState.regions.singleOrNull()?.takeIf { it.id == "celle" } }

        viewModel.onEvent(SelectRegion(celle))
        assertEquals("celle", koin.get<RegionStore>().selectedRegionId.value)
        assertEquals(ShowAskActivatePushDialog(celle), await { viewModel.currentState.action })
        viewModel.onEvent(NotificationTagsActivated)
        assertNull(viewModel.currentState.action)

        koin.get<RegionRepository>().setHomeRegion("celle")
        await { viewModel.currentState.regions.single().selected.takeIf { it } }
        viewModel.onEvent(CheckActivateNotification)
        val action = await { viewModel.currentState.action }
        assertTrue(action is ShowDismissHomeRegionDialog)
        assertEquals("celle", (action as ShowDismissHomeRegionDialog).selectedRegion.id)
    }

    /** Idles the main looper until [value] gives a non-null value (the stores answer on other threads). */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no value in time")
    }
}
