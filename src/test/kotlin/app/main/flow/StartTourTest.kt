package app.main.flow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di4.ConsentProvider
import app.di4.SettingsKey
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.bindOwnServices

/**
 * Once the onboarding has ended (START stored), the start page points at the bottom bar with
 * the tour's tooltip on its first visit, with a badge on the bar's Digital item; closing it removes
 * the badge, stores the tour as seen and it is not shown again.
 */
@RunWith(RobolectricTestRunner::class)
class StartTourTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() {
        services.forEach { it.onDestroy() }
        // The settings file outlives the test; the next tests start before the onboarding.
        val settings = GlobalContext.get().get<ConsentProvider>()
        runBlocking {
            settings.put(SettingsKey.START, false)
            settings.put(SettingsKey.startFragmentStarted, false)
        }
    }

    private fun startMain(): Activity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun tourTooltipShowsOnceAfterTheOnboarding() {
        services = bindOwnServices(RuntimeEnvironment.getApplication())
        val settings = GlobalContext.get().get<ConsentProvider>()
        runBlocking { settings.put(SettingsKey.START, true) }

        val activity = startMain()
        val message = activity.window.decorView.findViewById<TextView>(R.id.tooltipMessage)!!
        assertEquals(
            activity.getString(R.string.start_onboarding_content, activity.getString(R.string.tools).lowercase(), activity.getString(R.string.settings)),
            message.text.toString(),
        )
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
        assertEquals(true, bottomBar.getBadge(R.id.dta_switch_fragment)?.isVisible)

        // A tap beside the tooltip closes the tour.
        var overlay: View = message
        while (overlay.parent !== activity.window.decorView) overlay = overlay.parent as View
        overlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.window.decorView.findViewById<View>(R.id.tooltipMessage))
        assertEquals(false, bottomBar.getBadge(R.id.dta_switch_fragment)?.isVisible)
        // The write runs in the view model's scope, on the main looper and the store's own thread.
        var seen: Boolean? = null
        for (i in 1..50) {
            shadowOf(Looper.getMainLooper()).idle()
            seen = runBlocking { settings.observe(SettingsKey.startFragmentStarted).first() }
            if (seen == true) break
            Thread.sleep(50)
        }
        assertEquals(true, seen)

        val again = startMain()
        assertNull(again.window.decorView.findViewById<View>(R.id.tooltipMessage))
    }
}
