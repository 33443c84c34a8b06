package de.dorvonor.oneplatform.features.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.di4.ConsentProvider
import app.di4.SettingsKey
import app.homeregion.data.HomeRegionSettings
import app.onboarding2.HomeRegionFragment
import app.ui.RegionSelectionEffect
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import regions.HomeRegionsDisplayed
import java.time.Duration
import testsupport.awaitMain
import testsupport.bindOwnServices
import testsupport.pressNext
import testsupport.saveTestRegions
import testsupport.startOnboarding

/**
 * Going on past the onboarding's last slide stores the onboarding as done, and the next start
 * of the main screen does not open the onboarding again (it asks for the notification permission).
 * The region picked on the home region slide is the home region then.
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
        saveTestRegions()
        services = bindOwnServices(app)
        val controller = startOnboarding(Intent(app, OnboardingActivity::class.java))
        activities = listOf(controller)
        val onboarding = controller.get()

        // Next (or skip) on every slide, the last one included: on the home region slide Celle is
        // picked (as its row does) and next stores it; the push slide's next asks for the
        // notification permission and goes on with the answer.
        val slides = onboarding.slideAdapter.slides
        val region = slides.indexOfFirst { it is HomeRegionFragment }
        onboarding.pressNext(region)
        val regions = (slides[region] as HomeRegionFragment).getViewModel()
        assertTrue(awaitMain { regions.uiState.value is HomeRegionsDisplayed })
        val celle = (regions.uiState.value as HomeRegionsDisplayed).regions.single { it.id == "celle" }
        regions.onEvent(RegionSelectionEffect.SelectRegion(celle))
        onboarding.binding.nextButton.performClick()
        onboarding.pressNext(slides.size - region - 2)
        onboarding.binding.nextButton.performClick()
        val request = shadowOf(onboarding).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(onboarding.isFinishing)
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(onboarding.isFinishing)
        val homeRegion = GlobalContext.get().get<HomeRegionSettings>()
        assertTrue(awaitMain { runBlocking { homeRegion.observeData().first() }?.id == "celle" })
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
