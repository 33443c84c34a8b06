/*
 * Logs each destination change as from and to resource names plus arguments. When the new
 * destination counts as a tab root, it sends a tab-bar tracking event. The previous destination id
 * is kept between calls, so each log line starts where the last call ended.
 */
package app.navigation2

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import app.tracking.TrackerImpl as Tracker
import timber.log.Timber

class TabNavigationListener(
	private val mainNavigation: AppBarConfiguration,
	private val context: Context,
	private val tracker: Tracker,
	private val navigationLabelProvider: NavigationLabelProvider
): OnDestinationChangedListener {
	private var fromDestinationId = 0
	override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
		// Zero marks the first call. The graph's start destination then stands in as the origin,
		// so a real resource name can be looked up.
		if (fromDestinationId == 0) {
			fromDestinationId = controller.graph.startDestinationId
		}
		// True for a top-level id, or for the start destination of a nested graph whose own id is
		// top-level.
		val isNavigatingToRoot = mainNavigation.topLevelDestinations.contains(destination.id) ||
			(mainNavigation.topLevelDestinations.contains(destination.parent?.id) && destination.parent?.startDestinationId == destination.id)
		val resources = context.resources
		val resourcesFrom = resources.getResourceEntryName(fromDestinationId)
		val resourcesTo = resources.getResourceEntryName(destination.id)
		val args = arguments
			?.keySet()
			?.associateWith { key -> arguments?.get(key) }
		Timber.d("Navigate $resourcesFrom -> $resourcesTo (data: $args, topLevelDestination: $isNavigatingToRoot)")
		if (isNavigatingToRoot) {
			// falls back to the resource entry name when the tab has no label
			val label = navigationLabelProvider.get(destination.id) ?: resourcesTo
			tracker.trackEvent("tabbar", label)
		}
		fromDestinationId = destination.id
	}
}
