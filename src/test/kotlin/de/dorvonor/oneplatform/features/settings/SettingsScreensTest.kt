package de.dorvonor.oneplatform.features.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.core3.FeatureFlags
import app.core3.FeatureFlagsStore
import app.fontsize.FontSizeController
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.fragment.StartWebFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitLaidOutNode
import testsupport.awaitMain
import testsupport.awaitNode
import testsupport.clickText

/** The settings hub's own screens (font size, appearance, licences), opened from the hub. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /** The hub (the settings tab's start) in an activity; tapping [entry] opens its screen. */
    private fun openFromHub(entry: Int): Pair<AppCompatActivity, View> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.main_nav)
        graph.setStartDestination(R.id.settingsFragment)
        host.navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()
        clickText(activity.window.decorView, activity.getString(entry))
        return activity to host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Overriding the system's scale and moving the slider to its end sets the articles' text
     * size, and, with the web view font size scaling feature on, the web pages' text zoom.
     */
    @Test
    fun fontSizeScreenSetsTheArticleTextSize() {
        val (activity, screen) = openFromHub(R.string.settings_entry_font_size)
        val override = awaitNode(screen) { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        override.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = awaitNode(screen) { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(1f)
        shadowOf(Looper.getMainLooper()).idle()

        val article = runBlocking { GlobalContext.get().get<FontSizeController>().observeFontSize().first() }
        assertEquals(1.6f, article.scale, 0.001f)
        assertEquals(article.levelCount - 1, article.level)

        val flags = GlobalContext.get().get<FeatureFlagsStore>()
        // The flag's flow starts as false and reads the store once (null, unset). DataStore 1.1
        // loses a write that overlaps a collection's first read for that collection, so the
        // write waits for it.
        assertTrue(awaitMain { flags.webviewFontSizeScalingEnabled.value == null })
        runBlocking { flags.updateFlag(FeatureFlags.WEBVIEW_FONT_SIZE_SCALING_FEATURE, true) }
        assertTrue(awaitMain { flags.webviewFontSizeScalingEnabled.value == true })
        screen.findNavController().navigate(R.id.startWebFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as StartWebFragment
        assertTrue(awaitMain { page.webView.settings.textZoom == 160 })
    }

    /** Picking "dark" switches the app to night mode. */
    @Test
    fun appearanceScreenSwitchesToNightMode() {
        val (activity, _) = openFromHub(R.string.settings_appearance_title)
        clickText(activity.window.decorView, activity.getString(R.string.settings_appearance_dark))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /** The licences screen lists the libraries by licence; a tap opens the licence's text. */
    @Test
    fun licencesScreenOpensALicence() {
        val (activity, screen) = openFromHub(R.string.settings_entry_licenses)
        awaitLaidOutNode(screen) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Apache License 2.0" } == true }
        val library = awaitLaidOutNode(screen) { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Accompanist" } == true } }
        library.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.apache.org/licenses/LICENSE-2.0", opened.dataString)
    }
}
