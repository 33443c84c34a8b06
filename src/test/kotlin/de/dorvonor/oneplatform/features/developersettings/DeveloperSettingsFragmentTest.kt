package de.dorvonor.oneplatform.features.developersettings

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.di4.ConsentProvider
import app.di4.SettingsKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitMain
import testsupport.installPlayStore
import com.android.vending.billing.InAppBillingService

/**
 * The developer screen shows the stored web-footer switch and its button stores the switch's
 * inverse, as the feed button does for the nav view switch; a feature flag's switch stores its
 * flag; it lists the store's purchases.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsFragmentTest {

    @Test
    fun footerButtonStoresTheInverseOfTheSwitch() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DeveloperSettingsFragment())
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing stored yet: the switch shows the inverse of "unset", so it is on.
        val footer = activity.findViewById<SwitchCompat>(R.id.v5_new_web_footer)!!
        assertTrue(footer.isChecked)

        activity.findViewById<Button>(R.id.switchStateButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val settings = KoinJavaComponent.get<ConsentProvider>(ConsentProvider::class.java)
        // The store writes off the main thread; the main looper runs the button's coroutine on.
        var stored: Boolean? = null
        repeat(50) {
            if (stored == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                stored = runBlocking { settings.observe(SettingsKey.v5NewWebFooter).first() }
            }
        }
        assertEquals(false, stored)

        // The feed button stores the nav view switch's inverse under the key its switch is read from.
        assertTrue(activity.findViewById<SwitchCompat>(R.id.navViewSwitch)!!.isChecked)
        activity.findViewById<Button>(R.id.feedButton)!!.performClick()
        assertTrue(awaitMain { runBlocking { settings.observe(SettingsKey.navView).first() } == false })

        // A feature flag's switch stores what it shows once tapped.
        val fragment = activity.supportFragmentManager.fragments.single() as DeveloperSettingsFragment
        // Once the flag's flow has read the store (unset: null), as the font-size case waits too.
        assertTrue(awaitMain { fragment.viewModel.epaperPushEnabled.value == null })
        activity.findViewById<SwitchCompat>(R.id.subscribedSwitch)!!.performClick()
        repeat(50) {
            if (fragment.viewModel.epaperPushEnabled.value != true) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(true, fragment.viewModel.epaperPushEnabled.value)
    }

    /** The store's purchases are listed; the e-paper edition's purchase is consumed, so it can be bought again. */
    @Test
    fun purchasesAreShownAndTheEditionPurchaseIsConsumed() {
        val app = RuntimeEnvironment.getApplication()
        installPlayStore(app)
        InAppBillingService.addPurchase(app.packageName, "epaper_edition", "edition-token", "GPA.2")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DeveloperSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The store consumes the purchase, which the app then holds as acknowledged.
        fun consumed() = fragment.appState().purchases.value.singleOrNull()?.isAcknowledged == true
        repeat(50) {
            if (!consumed()) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertTrue(consumed())
        assertTrue(activity.findViewById<TextView>(R.id.textPurchase)!!.text.contains("edition-token"))
    }
}
