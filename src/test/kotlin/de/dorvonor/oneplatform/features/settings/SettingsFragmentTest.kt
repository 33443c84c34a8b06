/*
 * Makes two Robolectric checks on the settings UI, each in a bare AppCompatActivity. One hosts
 * SettingsFragment alone and gathers every text in its Compose semantics tree. The other inflates
 * the app's main navigation graph in a NavHostFragment, with the settings tab as its start. Both
 * add fragments with commitNow and then idle the main looper, because composition and navigation
 * work is posted. findRoot finds the Compose root under the fragment's view, and collectTexts
 * walks its unmerged semantics nodes recursively.
 */
package de.dorvonor.oneplatform.features.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.settings.ui.SettingsFragment
import de.dorvonor.oneplatform.features.settings.ui.appearance.AppearanceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub as SettingsFragment shows it in an activity. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun settingsHubListsItsEntries() {
        // A bare activity keeps MainActivity out of the test; the fragment gets its own container
        // with a fresh view id.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = SettingsFragment()
        // commitNow attaches the fragment at once, so requireView works once the looper has been
        // idled.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val root = findRoot(fragment.requireView())
        val texts = mutableListOf<String>()
        // The unmerged tree keeps each Text on its own node instead of merging child texts into
        // their clickable parents.
        collectTexts(root.semanticsOwner.unmergedRootSemanticsNode, texts)

        val expected = listOf(
            R.string.settings_push_topics,
            R.string.settings_system_notifications,
            R.string.settings_entry_font_size,
            R.string.settings_appearance_title,
            R.string.settings_entry_licenses,
        ).map(activity::getString)
        // containsAll allows extra texts in any order; the message prints everything drawn, to
        // help when the check fails.
        assertTrue("drawn: $texts", texts.containsAll(expected))
    }

    /** The steps MainActivity.navigateToSettingsFragment takes for app://appearanceFragment. */
    @Test
    fun settingsGraphOpensPreferencesAndThenAppearance() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FragmentContainerView(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(container.id, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
        val navController = host.navController
        // The graph's own start (StartFragment) needs the app's services; the settings tab does not.
        val graph = navController.navInflater.inflate(R.xml.main_nav)
        graph.setStartDestination(R.id.settingsFragment)
        navController.graph = graph
        shadowOf(Looper.getMainLooper()).idle()
        // Starting at settingsFragment leaves preferencesFragment as the current destination, so
        // reaching the settings destination lands on preferences.
        assertEquals(R.id.preferencesFragment, navController.currentDestination?.id)

        // The same three navigations as MainActivity, so appearance ends up on top of preferences.
        navController.navigate(R.id.settingsFragment)
        navController.navigate(R.id.preferencesFragment)
        navController.navigate(R.id.appearanceFragment)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.appearanceFragment, navController.currentDestination?.id)
        val shown = host.childFragmentManager.primaryNavigationFragment
        // The host's primary child fragment is the one now shown; a view attached to the window
        // shows it really rendered.
        assertTrue("shown: $shown", shown is AppearanceFragment && shown.view?.isAttachedToWindow == true)
        // Going back returns to preferences, which shows that appearance was pushed onto the back
        // stack.
        assertTrue(navController.popBackStack())
        assertEquals(R.id.preferencesFragment, navController.currentDestination?.id)
    }

    /**
     * Depth-first search for the first view that implements RootForTest; a child with none throws,
     * runCatching moves on to the next child, and error() is raised when no child has a root.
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

    /**
     * Pre-order walk that appends every Text value of the node and its descendants to into.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }
}
