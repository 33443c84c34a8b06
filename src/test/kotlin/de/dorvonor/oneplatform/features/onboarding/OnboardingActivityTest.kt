package de.dorvonor.oneplatform.features.onboarding

import android.content.Intent
import android.os.Looper
import app.onboarding2.OnboardingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.dorvonor.oneplatform.features.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import testsupport.bindOwnServices

/**
 * J03: on the first start the main screen opens the onboarding, which starts on its first slide (the
 * consent slide), with its bottom sheet hidden.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private var services = emptyList<android.app.Service>()
    private var activities = emptyList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stopServices() {
        services.forEach { it.onDestroy() }
        // The paused Choreographer is static and would hold back the frames of the tests after this
        // one: the activities go first, so that their animations stop, and their last frame runs.
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)
    }

    /** The activity intents [activity] started, waiting (up to 5 s) for one that opens [target]. */
    private fun awaitStarted(activity: android.app.Activity, target: Class<*>): Intent {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val intent = shadowOf(activity).nextStartedActivity ?: break
                if (intent.component?.className == target.name) return intent
            }
            Thread.sleep(100)
        }
        throw AssertionError("${target.simpleName} was not started")
    }

    @Test
    fun firstStartOpensTheOnboardingOnItsConsentSlide() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val mainController = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        activities = listOf(mainController)
        val main = mainController.get()
        val onboardingIntent = awaitStarted(main, OnboardingActivity::class.java)

        // The slides' progress indicators animate without end: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup()
        activities = listOf(controller, mainController)
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val slides = activity.slideAdapter.slides
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertTrue(slides[0] is OnboardingFragment)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(activity.binding.bottomSheet).state)
    }
}
