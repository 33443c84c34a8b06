package home

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import app.core3.DeepLinks
import com.google.android.material.navigation.NavigationBarView
import de.dorvonor.oneplatform.features.main.MainActivity
import device.services.VibratorHelper
import org.koin.core.parameter.parametersOf
import toolbar.ToolbarDestinationListener

/**
 * The lazies' factories and the callbacks of [activity], selected by [kind]:
 * 0 and 1 the e-paper switch's options (the classic e-paper, the digital daily edition),
 * 2 the app bar configuration, 3 and 4 the Koin parameters of the tracking and review listeners,
 * 5 the nav controller, 6 the navigation bars (bottom navigation, rail), 7 the toolbar listener.
 */
class MainActivityActions(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // A short vibration confirms the switch before the e-paper opens.
            (activity.unusedLazyY.value as VibratorHelper).vibrate()
            activity.getNavController().navigate(DeepLinks.buildAppUri("epaper"))
        }
        1 -> {
            (activity.unusedLazyY.value as VibratorHelper).vibrate()
            activity.getNavController().navigate(DeepLinks.buildAppUri("dta"))
        }
        2 -> {
            // Every main menu destination is top level; the drawer opens from all of them, and
            // up never falls back to another activity.
            val topLevelDestinations = MainMenuItem.entries.map { it.destinationId }.toSet()
            AppBarConfiguration.Builder(topLevelDestinations)
                .setOpenableLayout(activity.getBinding().drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()
        }
        3 -> parametersOf(activity.appBarConfigurationLazy.value as AppBarConfiguration)
        4 -> parametersOf(activity.appBarConfigurationLazy.value as AppBarConfiguration, activity)
        5 -> activity.getBinding().navHostFragment.getFragment<NavHostFragment>().navController
        6 -> arrayOf<NavigationBarView>(activity.getBinding().bottomNavigation, activity.getBinding().navigationRail)
        7 -> ToolbarDestinationListener(activity, activity.appBarConfigurationLazy.value as AppBarConfiguration)
        else -> throw IllegalArgumentException("Unknown main activity action $kind")
    }
}
