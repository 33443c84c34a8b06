package home

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.resources.OnePlatformToolbar
import toolbar.ToolbarDesign
import ui.EpaperSwitchPosition

/**
 * Updates MainActivity's toolbar on every destination change (dialogs and sheets leave it as it
 * is): on the e-paper and DTA screens the e-paper switch replaces the title and points at the
 * current one, elsewhere it is hidden; screens inside the DTA graph get the black design, the
 * others the default one. The DTA switch screen keeps what was set before it.
 */
class ToolbarDestinationUpdater(
    private val activity: MainActivity,
    private val toolbar: OnePlatformToolbar,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination is FloatingWindow) return
        val actionBar = activity.supportActionBar

        when (destination.id) {
            R.id.epaper_switch_fragment, R.id.epaper_fragment, R.id.dta_switch_fragment, R.id.dta_fragment -> {
                // The DTA screen decides itself whether the switch shows (it hides it while its
                // web page can go back).
                if (destination.id != R.id.dta_fragment) {
                    toolbar.setEpaperSwitchVisibility(true)
                }
                actionBar?.setDisplayShowTitleEnabled(false)
                when (destination.id) {
                    R.id.epaper_switch_fragment, R.id.epaper_fragment -> toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.CLASSIC)
                    R.id.dta_fragment -> toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.DTA)
                }
            }
            else -> {
                toolbar.setEpaperSwitchVisibility(false)
                actionBar?.setDisplayShowTitleEnabled(true)
            }
        }

        if (destination.id != R.id.dta_switch_fragment) {
            val inDta = destination.hierarchy.any { it.id == R.id.dta_nav }
            activity.applyStatusBarTheme(if (inDta) ToolbarDesign.DTA_BLACK else ToolbarDesign.DEFAULT)
        }
    }
}
