package app.dispatch

import android.net.Uri
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.findNavController
import app.browser.CustomTabsManager
import app.core3.DeepLinks
import app.links.customTabsIntent
import app.tracking.TrackerImpl
import app.webview.serialization.PermittedHosts
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.navigation.model.NavigationItem
import de.dorvonor.oneplatform.features.navigation.model.TitledNavigationItem
import de.dorvonor.oneplatform.features.navigation.ui.side.tab.NavigationTabFragment
import timber.log.Timber

/**
 * A tap on an item of the side navigation (kind 7 of the R8-merged ActionHandler, moved here so
 * that it builds while ActionHandler's other kinds wait for their classes; ActionHandler's kind 7
 * calls this).
 */
class NavigationItemClick(val fragment: NavigationTabFragment) : (NavigationItem) -> Unit {

    override fun invoke(menuItem: NavigationItem) {
        // Opens the clicked menu link, closes the drawer and tracks the click
        val logger = Timber.Forest
        logger.d("Navigate to menu Item: $menuItem")
        val href = menuItem.href
        // A null or empty href does nothing at all: the drawer stays open and no click is
        // tracked.
        if (href != null && href.isNotEmpty()) {
            val uri = Uri.parse(href)
            val permittedHosts = (fragment.analyticsTracker.value as PermittedHosts).isPermittedUri(uri)
            // Absolute links to hosts that are not permitted open in a custom tab.
            // Relative or permitted links become in-app content URIs handled by
            // navigation.
            if (uri.isAbsolute && !permittedHosts) {
                logger.d("Open link ($href) with customTabManager")
                // Without an attached activity this returns early, skipping the drawer
                // close and click tracking.
                val activity = fragment.activity ?: return
                customTabsIntent(fragment.resourceProvider.value as CustomTabsManager).launchUrl(activity, uri)
            } else {
                val contentUri = (fragment.stateHolder.value as DeepLinks).buildContentUri(href, null)
                fragment.findNavController().navigate(contentUri)
            }

            // The delegate must yield the hosting MainActivity, or this cast throws.
            val layoutPrimary = fragment.navigationDelegate as MainActivity
            val drawerLayout = layoutPrimary.getBinding().drawerLayout
            drawerLayout.closeDrawer(GravityCompat.START)

            // Titled items are tracked by title, all others by itemId.
            val linkId = if (menuItem is TitledNavigationItem) menuItem.title else menuItem.itemId
            (fragment.dataStore.value as TrackerImpl).trackClick("navigation_burger", linkId)
        }
    }
}
