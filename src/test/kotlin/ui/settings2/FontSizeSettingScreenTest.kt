package ui.settings2

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentContainerView
import app.fontscale.FontSizeSettings
import de.dorvonor.oneplatform.features.settings.ui.fontSize.FontSizeSettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode

/**
 * The font size screen: switching the override on and moving the slider reach the app's font size
 * setting through the screen's SettingsViewModel.
 */
@RunWith(RobolectricTestRunner::class)
class FontSizeSettingScreenTest {

    @Test
    fun switchAndSliderSetTheFontSize() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = FontSizeSettingFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = FontSizeSettings.get(activity)

        val switch = awaitNode(fragment.requireView()) { SemanticsProperties.ToggleableState in it.config }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(settings.overrideSystemScaling.value)

        val slider = awaitNode(fragment.requireView()) { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(1f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FontSizeSettings.MAX_SCALE, settings.fontScale.value, 0.001f)
    }
}
