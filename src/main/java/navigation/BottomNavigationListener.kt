package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference
import android.os.Bundle

/**
 * Keeps the selected item of a bottom navigation bar (or rail) in step with the nav controller:
 * the item whose destination contains the current destination is checked. The view is held
 * weakly; once it is gone the listener removes itself.
 */
class BottomNavigationListener(
    private val viewReference: WeakReference<NavigationBarView>,
    private val navController: NavController,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = viewReference.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
            return
        }
        val menu = view.menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            if (destination.hierarchy.any { it.id == item.itemId }) {
                item.isChecked = true
            }
        }
    }
}
