package toolbar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration

/**
 * Keeps the support action bar in step with the main navigation: the destination's label becomes
 * the title (a destination without a label keeps the current one), and the up arrow shows
 * everywhere except on the top-level destinations of [appBarConfiguration].
 */
class ToolbarDestinationListener(
    private val activity: AppCompatActivity,
    private val appBarConfiguration: AppBarConfiguration,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val actionBar = activity.supportActionBar ?: return
        val label = destination.label
        if (!label.isNullOrEmpty()) {
            actionBar.title = label
        }
        val topLevel = destination.id in appBarConfiguration.topLevelDestinations
        actionBar.setDisplayHomeAsUpEnabled(!topLevel)
    }
}
