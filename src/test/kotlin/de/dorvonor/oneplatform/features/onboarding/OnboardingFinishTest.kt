package de.dorvonor.oneplatform.features.onboarding

import android.content.Intent
import android.os.Looper
import app.di4.ConsentProvider
import app.di4.SettingsKey
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import testsupport.bindOwnServices
import testsupport.pressNext
import testsupport.startOnboarding

/**
 * J03: going on past the onboarding's last slide stores the onboarding as done, and the next start
 * of the main screen does not open the onboarding again (it asks for the notification permission).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingFinishTest {
    private var services = emptyList<android.app.Service>()
    private var activities = emptyList<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stopServices() {
        // The main screen's media controller goes before the player service it is connected to.
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        services.forEach { it.onDestroy() }
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun lastSlideStoresTheOnboardingDoneForTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        services = bindOwnServices(app)
        val controller = startOnboarding(Intent(app, OnboardingActivity::class.java))
        activities = listOf(controller)
        val onboarding = controller.get()

        // Next (or skip) on every slide, the last one included.
        onboarding.pressNext(onboarding.slideAdapter.slides.size)
        assertTrue(onboarding.isFinishing)
        val started = generateSequence { shadowOf(onboarding).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue("MainActivity not started: $started", MainActivity::class.java.name in started)
        val settings = GlobalContext.get().get<ConsentProvider>()
        // The store writes off the main thread.
        var done: Boolean? = null
        for (i in 1..50) {
            done = runBlocking { settings.observe(SettingsKey.START).first() }
            if (done == true) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, done)

        controller.pause().stop().destroy()
        activities = emptyList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        ShadowChoreographer.setPaused(false)

        val mainController = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        activities = listOf(mainController)
        val main = mainController.get()
        var permissionRequest: Any? = null
        for (i in 1..50) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(main).nextStartedActivity }.forEach {
                assertTrue("the onboarding opened again", it.component?.className != OnboardingActivity::class.java.name)
            }
            permissionRequest = shadowOf(main).lastRequestedPermission
            if (permissionRequest != null) break
            Thread.sleep(100)
        }
        // The start with the onboarding done goes on to the notification permission instead.
        assertNotNull(permissionRequest)
    }
}
