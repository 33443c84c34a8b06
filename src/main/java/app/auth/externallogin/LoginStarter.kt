package app.auth.externallogin

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.oneplatform.R

/**
 * The login flow of an activity that hosts the login graph (ExternalLoginActivity): its
 * NavHostFragment (external_login_nav_host) starts at the login start screen.
 */
class LoginStarter(private val activity: FragmentActivity) {

    private val navController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.external_login_nav_host) as NavHostFragment).navController

    /** Goes one screen back in the login flow; false when the flow is at its first screen. */
    fun navigateUp(): Boolean = navController.navigateUp()

    /** The screen of the login flow that is shown; null before the graph is set. */
    fun currentDestination(): NavDestination? = navController.currentDestination
}
