/*
 * Shows SettingsStatusFragment inside a plain AppCompatActivity in two ways. The first test adds
 * the fragment directly to a FragmentContainerView and reads the drawn texts from its Compose
 * semantics tree. The second records a store purchase in InAppBillingService, hosts the fragment
 * through a NavHostFragment running main_nav, and checks the intent that the manage entry starts.
 * findRoot walks the view tree down to the Compose root, and collectTexts then walks that root's
 * semantics tree.
 */
package de.dorvonor.oneplatform.features.settings

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.android.vending.billing.InAppBillingService
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import testsupport.clickText
import testsupport.installPlayStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.settings.ui.status.SettingsStatusFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The subscription status screen, through SubscriptionViewModel. */
@RunWith(RobolectricTestRunner::class)
class SettingsStatusFragmentTest {

    /** Signed out (the account's subscriptions are not known) and the store has no purchases. */
    @Test
    fun statusScreenSaysTheStatusIsNotKnown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The container gets a generated id because the fragment transaction adds the fragment by
        // container id.
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = SettingsStatusFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = mutableListOf<String>()
        // Texts are taken from the unmerged semantics tree, so each text is read from the node
        // that holds it.
        collectTexts(findRoot(fragment.requireView()).semanticsOwner.unmergedRootSemanticsNode, texts)
        val expected = listOf(R.string.settings_entry_status, R.string.settings_status_unknown).map(activity::getString)
        // containsAll ignores order and any other drawn text; the failure message lists everything
        // that was drawn.
        assertTrue("drawn: $texts", texts.containsAll(expected))
    }

    /** A purchase of the store account opens its management page in the Play Store. */
    @Test
    fun aStorePurchaseOpensItsPlayStorePage() {
        val app = RuntimeEnvironment.getApplication()
        installPlayStore(app)
        // The purchase's sku abo_plus and the app's package are the two values the expected Play
        // Store address carries.
        InAppBillingService.addPurchase(app.packageName, "abo_plus", "plus-token", "GPA.7")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.main_nav)
        // The graph's start is set to the settings screen, and the status screen is then navigated
        // to from there.
        graph.setStartDestination(R.id.settingsFragment)
        host.navController.graph = graph
        host.navController.navigate(R.id.settingsStatusFragment)
        shadowOf(Looper.getMainLooper()).idle()

        clickText(activity.window.decorView, activity.getString(R.string.settings_status_manage))
        // The intent of the most recent activity start; the test fails if the click started none.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=abo_plus&package=${app.packageName}", opened.dataString)
    }

    /**
     * Searches depth first and returns the first RootForTest found. A child subtree without one
     * throws, runCatching swallows that so the loop tries the next child, and the return inside it
     * leaves findRoot at once on success.
     */
    private fun findRoot(view: View): RootForTest {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findRoot(view.getChildAt(i)) }
            }
        }
        error("no Compose root under $view")
    }

    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        // A node can carry several texts and each is added; nodes without a Text property add
        // nothing.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
