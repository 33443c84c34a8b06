package navigation

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView
import home.MainMenuItem

/**
 * Opens the destination of the bottom navigation (or rail) item the user selects, with the
 * options of a bottom navigation (back to the start destination, state of the tabs kept). An
 * item that is not one of [menuItems] is not selected.
 */
class BottomNavigationItemSelector(
    private val menuItems: List<MainMenuItem>,
    private val navController: NavController,
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (menuItems.none { it.destinationId == item.itemId }) return false
        return NavigationUI.onNavDestinationSelected(item, navController)
    }
}
