package de.dorvonor.oneplatform.features.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import de.dorvonor.oneplatform.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.core3.PageStateHolder
import app.core3.WebViewInitState
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import home.MainActivityCallbacks
import testsupport.awaitMain
import testsupport.bindOwnServices
import kotlin.time.Duration.Companion.minutes

/**
 * The launcher starts the main screen, whose start-up ends when the start page has loaded; an app:// settings link opens the settings, and a
 * launcher shortcut's link its page.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var services = emptyList<android.app.Service>()
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    private fun start(intent: Intent): MainActivity {
        if (services.isEmpty()) services = bindOwnServices(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun launcherShowsTheStartPageWithToolbarAndBottomNavigation() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        val binding = activity.getBinding()
        assertEquals(R.id.startWebFragment, activity.getNavController().currentDestination?.id)
        assertTrue(binding.toolbar.isShown)
        assertEquals(View.VISIBLE, binding.bottomNavigation.visibility)
        assertTrue(binding.bottomNavigation.menu.size() > 0)

        // Start-up ends (the splash screen goes) when the start page has loaded, not at its timeout.
        val splash = MainActivityCallbacks(activity)
        assertTrue(splash.shouldKeepOnScreen())
        val start = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as StartWebFragment
        shadowOf(start.webView).webChromeClient.onProgressChanged(start.webView, 100)
        assertTrue(awaitMain { !splash.shouldKeepOnScreen() })
        assertEquals(WebViewInitState.FINISHED, GlobalContext.get().get<PageStateHolder>().state.value)

        // Back after more than five minutes away, the start page reloads.
        controller.pause().stop()
        activity.stopTimeMillis -= 6.minutes.inWholeMilliseconds
        controller.restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(start.webView).reloadInvocations)
    }

    @Test
    fun settingsLinksOpenTheSettingsScreen() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://appearanceFragment")))
        val navController = activity.getNavController()
        assertEquals(R.id.appearanceFragment, navController.currentDestination?.id)
        // Back leads through one settings hub and one start page.
        navController.popBackStack()
        assertEquals(R.id.preferencesFragment, navController.currentDestination?.id)
        navController.popBackStack()
        assertEquals(R.id.playButtonFragmentDialog, navController.currentDestination?.id)
        navController.popBackStack()
        assertEquals(null, navController.currentDestination)

        // The hub's own link, which the navigation library also opens on its own, leaves one hub too.
        val hub = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://preferencesFragment"))).getNavController()
        assertEquals(R.id.preferencesFragment, hub.currentDestination?.id)
        hub.popBackStack()
        assertEquals(R.id.playButtonFragmentDialog, hub.currentDestination?.id)
        hub.popBackStack()
        assertEquals(null, hub.currentDestination)
    }

    @Test
    fun launcherShortcutOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        // The app publishes its shortcuts on the app scope, off the main thread; a read while they
        // are written can fail (Robolectric's shortcut store is a plain HashMap), so it is retried.
        var shortcuts = emptyList<androidx.core.content.pm.ShortcutInfoCompat>()
        for (i in 1..50) {
            shortcuts = runCatching { ShortcutManagerCompat.getDynamicShortcuts(app) }.getOrDefault(emptyList())
            if (shortcuts.any { it.id == "bookmark" }) break
            Thread.sleep(100)
        }
        val bookmark = shortcuts.single { it.id == "bookmark" }.intent
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(bookmark, 0)?.activityInfo?.name)
        assertEquals(R.id.bookmarksFragment, start(bookmark).getNavController().currentDestination?.id)
    }
}
