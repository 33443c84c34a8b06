package de.dorvonor.oneplatform.features.onboarding

import app.onboarding2.OnboardingStep
import app.onboarding2.OnboardingStepStorage
import app.onboarding2.PushViewModel
import app.onboarding2.SetPushOptionCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding's Koin module on top of the app's Koin (started from the manifest): the push
 * slide's view model gets the one step store, and entering the push slide marks its step seen.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingModuleTest {

    @Test
    fun pushSlideMarksItsStepSeen() {
        loadKoinModules(onboardingModule)
        val koin = GlobalContext.get()
        val viewModel = koin.get<PushViewModel>()
        val storage = koin.get<OnboardingStepStorage>()
        assertSame(storage, viewModel.storage)

        runBlocking {
            assertFalse(storage.isStepSeen(OnboardingStep.PUSH_OPTION))
            SetPushOptionCoroutine(viewModel).invoke(this)
            assertTrue(storage.isStepSeen(OnboardingStep.PUSH_OPTION))
            assertFalse(storage.isStepSeen(OnboardingStep.HOME_REGION_SELECTION))
        }
    }
}
