/*
 * Checks the web page layout and the main navigation graph without creating any fragments. The
 * layout is inflated in a Material theme wrapper and bound with the generated binding to check the
 * starting visibilities and that the expected views exist. For the graph, a NavHostController gets
 * two recording navigators registered under the names fragment and dialog, which the graph's
 * destinations use, so setGraph and navigate work without a FragmentManager. A web link built by
 * ApplicationUrlBuilder must match the second-level page's deep link, and the arguments are read
 * back from the back stack entry through the generated args class.
 */
package app.web

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import org.robolectric.RuntimeEnvironment
import app.links.ApplicationUrlBuilder
import app.main.flow.SecondLevelWebFragmentArgs
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.webview.databinding.FragmentToolbarWebviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The web pages' layout, their places in the navigation graph and the links that open them. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * Wraps the application in a Material Components theme without an action bar, so the layout
     * inflates with that theme's attributes.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
    )

    @Test
    fun webPageLayoutBinds() {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_webview, null)
        val binding = FragmentToolbarWebviewBinding.bind(view)

        // The web view frame starts INVISIBLE, so it still takes part in layout, while the error
        // page starts GONE.
        assertEquals(View.INVISIBLE, binding.webViewFrame.visibility)
        assertEquals(View.GONE, binding.errorAndOfflinePage.visibility)
        assertNotNull(binding.errorAndOfflinePage.reloadViewButton)
        assertNotNull(view.findViewById<View>(R.id.compose_view))
        assertNotNull(view.findViewById<View>(R.id.webview_custom_view_container))
    }

    @Test
    fun startWebPageIsTheStartAndSiteLinksOpenSecondLevelPages() {
        val navController = NavHostController(context)
        // NavController looks up a navigator by the name of each destination's kind and throws if
        // none is registered, so both names are needed before setGraph.
        navController.navigatorProvider.addNavigator(PlainFragmentNavigator())
        navController.navigatorProvider.addNavigator(PlainDialogNavigator())
        // Setting the graph navigates to its start destination, which is why currentDestination is
        // already the start page.
        navController.setGraph(R.xml.main_nav)
        val graph = navController.graph

        assertEquals(R.id.startWebFragment, graph.startDestinationId)
        assertEquals(R.id.startWebFragment, navController.currentDestination?.id)

        val secondLevel = graph.findNode(R.id.secondLevelWebFragment)!!
        // The web address is wrapped into an app-scheme link, and that link is what the
        // second-level destination's deep link matches.
        val link = ApplicationUrlBuilder().buildWebUri("https://www.sample-gazette.example/politik/artikel-1")
        assertEquals("app", link.scheme)
        assertTrue(secondLevel.hasDeepLink(link))
        // A link with the same scheme but a different host must not match.
        assertFalse(secondLevel.hasDeepLink(Uri.parse("app://login")))

        // navigate(Uri) finds the destination by its deep link and fills the arguments from the
        // link; url comes back as the plain web address and showMenuButtons as true.
        navController.navigate(link)
        assertEquals(R.id.secondLevelWebFragment, navController.currentDestination?.id)
        val args = SecondLevelWebFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        assertEquals("https://www.sample-gazette.example/politik/artikel-1", args.url)
        assertTrue(args.showMenuButtons)

        // The generated action passes both arguments directly, here with showMenuButtons set to
        // false.
        navController.navigate(app.main.SecondLevelWebFragmentAction("https://www.sample-gazette.example/sport/", false))
        val deeper = SecondLevelWebFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!)
        assertEquals("https://www.sample-gazette.example/sport/", deeper.url)
        assertFalse(deeper.showMenuButtons)
    }

    /** Stands in for the fragment navigator: records the destination without a fragment manager. */
    @Navigator.Name("fragment")
    private class PlainFragmentNavigator : Navigator<NavDestination>() {
        /**
         * The graph inflater builds each fragment destination through this method; a plain
         * NavDestination is enough for the test.
         */
        override fun createDestination(): NavDestination = NavDestination(this)

        /**
         * Returning the destination tells NavController that navigation happened, so it pushes a
         * back stack entry with the args; returning null would mean no navigation took place.
         */
        override fun navigate(
            destination: NavDestination,
            args: android.os.Bundle?,
            navOptions: NavOptions?,
            navigatorExtras: Extras?,
        ): NavDestination = destination
    }

    /** The same for the graph's dialog destinations (the purchase sheet). */
    @Navigator.Name("dialog")
    private class PlainDialogNavigator : Navigator<NavDestination>() {
        override fun createDestination(): NavDestination = NavDestination(this)

        override fun navigate(
            destination: NavDestination,
            args: android.os.Bundle?,
            navOptions: NavOptions?,
            navigatorExtras: Extras?,
        ): NavDestination = destination
    }
}
