package app.onboarding2

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The onboarding's consent (CMP) slide: its view model (from the onboarding's Koin module) starts loading, and
 * shows the error with a retry when the consent dialog has not come up 10 seconds after it was
 * asked for.
 */
@RunWith(RobolectricTestRunner::class)
class CmpSlideViewModelTest {

    @Test
    fun errorShowsWhenTheConsentDialogDoesNotComeWithinTenSeconds() {
        val viewModel = GlobalContext.get().get<OnboardingViewModel2>()
        assertEquals(CmpLoadState.LOADING, viewModel.loadingState.value)

        viewModel.loadCmp()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertFalse(viewModel.errorFlow.value as Boolean)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(viewModel.errorFlow.value as Boolean)
    }
}
