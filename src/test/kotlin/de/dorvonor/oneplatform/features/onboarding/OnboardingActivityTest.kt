package de.dorvonor.oneplatform.features.onboarding

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Looper
import app.onboarding2.LoginFragment
import app.onboarding2.OnboardingFragment
import de.dorvonor.oneplatform.R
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
import testsupport.awaitMain
import testsupport.clickText
import testsupport.frame
import testsupport.pressNext
import testsupport.startOnboarding
import app.data.repository.DefaultAppConfig

/**
 * On the first start the main screen opens the onboarding, which starts on its first slide (the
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

        val controller = startOnboarding(onboardingIntent)
        activities = listOf(controller, mainController)
        val activity = controller.get()
        val slides = activity.slideAdapter.slides
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertTrue(slides[0] is OnboardingFragment)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(activity.binding.bottomSheet).state)
    }

    /**
     * The login slide's login opens the login flow in the onboarding's sheet, which expands;
     * once the reader is signed in and has closed the sheet, the onboarding goes on to the next slide.
     */
    @Test
    fun loginOnTheLoginSlideGoesOnToTheNextSlide() {
        val app = RuntimeEnvironment.getApplication()
        services = bindOwnServices(app)
        val controller = startOnboarding(Intent(app, OnboardingActivity::class.java))
        activities = listOf(controller)
        val activity = controller.get()
        val slides = activity.slideAdapter.slides
        val login = slides.indexOfFirst { it is LoginFragment }
        activity.pressNext(login)

        clickText(slides[login].requireView(), "Anmelden")
        assertEquals(R.id.loginMethodFragment, activity.navController.currentDestination?.id)
        val sheet = BottomSheetBehavior.from(activity.binding.bottomSheet)
        frame(activity)
        assertTrue(sheet.state == BottomSheetBehavior.STATE_SETTLING || sheet.state == BottomSheetBehavior.STATE_EXPANDED)

        // Signed in (the web login stores the account), the reader closes the sheet with back.
        AccountManager.get(app).addAccountExplicitly(Account("leser@example.org", "OnePlatform"), null, null)
        val session = ((slides[login] as LoginFragment).loginProvider.stateHolder as DefaultAppConfig).session
        assertTrue(awaitMain { session.store.state.value == true })
        activity.onBackPressedDispatcher.onBackPressed()
        for (i in 1..30) if (activity.binding.viewPager.currentItem == login) frame(activity)
        assertEquals(login + 1, activity.binding.viewPager.currentItem)
    }
}
