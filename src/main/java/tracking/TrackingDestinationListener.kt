package tracking

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tracks every screen the main navigation shows as a Firebase Analytics screen view, named after
 * the destination's label (or, without one, its id name); destinations of [appBarConfiguration]
 * are marked as top level.
 */
class TrackingDestinationListener(
    private val appBarConfiguration: AppBarConfiguration,
    private val analytics: FirebaseAnalytics,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val screenName = destination.label?.toString() ?: destination.displayName
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, destination.navigatorName)
            putBoolean("top_level", destination.id in appBarConfiguration.topLevelDestinations)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
