package navigation

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration

/**
 * Side navigation (drawer) on destination changes: an open drawer is closed when the app
 * navigates, and the drawer can be swiped open only on the top-level destinations of
 * [appBarConfiguration] and on [fragmentsWithBottomSheet]; elsewhere it stays locked closed.
 */
class DrawerNavigationListener(
    private val drawerLayout: DrawerLayout,
    private val appBarConfiguration: AppBarConfiguration,
    private val fragmentsWithBottomSheet: List<Int>,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        drawerLayout.closeDrawers()
        val unlocked = destination.id in appBarConfiguration.topLevelDestinations ||
            destination.id in fragmentsWithBottomSheet
        drawerLayout.setDrawerLockMode(
            if (unlocked) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
        )
    }
}
