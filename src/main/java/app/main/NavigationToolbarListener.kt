/*
 * Reconfigures the toolbar, app bar and status bar each time navigation reaches a new destination.
 * Destination arguments decide the logo calls, whether the app bar scrolls (only when a feature
 * flag also allows it) and the fragment frame's elevation. For destinations that are not L3.b_2,
 * it also sets the epaper switch's visibility and position by destination id. It then picks the
 * status bar theme and filter state from ids found in u0_2.L(destination).
 */
package app.main

import android.os.Bundle
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.appbar.AppBarLayout
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.resources.OnePlatformToolbar
import app.util4.u0_2
import timber.log.Timber
import ui.EpaperSwitchPosition
import ui.StatusBarTheme

/**
 * Acts as a NavController destination listener, changing the given activity's views and state and
 * the given toolbar's epaper switch.
 */
internal class NavigationToolbarListener(
    private val activity: MainActivity,
    private val toolbar: OnePlatformToolbar
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Returns early and changes nothing when activity.h() yields null.
        val actionBar = activity.h() ?: return
        // Each flag defaults to false when the Bundle is null or lacks the key.
        val showLogo = arguments?.getBoolean("showLogo", false) ?: false
        // Scrolling requires both the destination argument and the newToolbarScrollBehavior
        // feature flag.
        val scrollable =
            (arguments?.getBoolean("toolbarSrollBehavior", false) ?: false) && activity.featureFlags.newToolbarScrollBehavior.value
        val hideElevation = arguments?.getBoolean("hideToolbarElevation", false) ?: false

        Timber.d("Toolbar scroll behavior: $scrollable, hide elevation $hideElevation")
        activity.binding.appBar.updateLayoutParams<AppBarLayout.LayoutParams> {
            // SCROLL with ENTER_ALWAYS and SNAP lets the app bar scroll off, return on any upward
            // scroll and settle fully shown or hidden; NO_SCROLL keeps it fixed.
            scrollFlags = if (scrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
        }
        // When hideToolbarElevation is true, the frame gets the op_toolbar_elevation dimension in
        // pixels; when it is false, the frame gets 0.
        activity.binding.fragmentFrame.elevation = if (hideElevation) {
            activity.resources.getDimension(R.dimen.op_toolbar_elevation)
        } else {
            0F
        }
        // An IllegalStateException from these calls is only logged, so the remaining steps still
        // run.
        try {
            if (showLogo) {
                actionBar.q0(false)
                actionBar.u0()
            } else {
                actionBar.q0(true)
                actionBar.v0()
            }
        } catch (e: IllegalStateException) {
            Timber.d(e, "Error setting logo/title")
        }

        // update the epaper switch for the current destination
        if (destination !is L3.b_2) {
            // h() is queried again, so a null here skips only the switch update; the theme and
            // filter steps below still run.
            activity.h()?.let {
                when (destination.id) {
                    in listOf(
                        R.id.dta_switch_fragment,
                        R.id.epaper_switch_fragment,
                        R.id.epaper_fragment,
                        R.id.dta_fragment
                    ) -> {
                        // dta_fragment keeps the switch's current visibility, while the other
                        // three ids show it; all four pass false to q0.
                        if (destination.id != R.id.dta_fragment) {
                            toolbar.setEpaperSwitchVisibility(true)
                        }
                        it.q0(false)

                        // dta_switch_fragment matches no branch, so the switch position stays as
                        // it was.
                        when (destination.id) {
                            R.id.epaper_switch_fragment, R.id.epaper_fragment ->
                                toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.CLASSIC)

                            R.id.dta_fragment ->
                                toolbar.setEpaperSwitchPosition(EpaperSwitchPosition.DTA)
                        }
                    }

                    else -> {
                        // Every other destination hides the switch and passes true to q0.
                        toolbar.setEpaperSwitchVisibility(false)
                        it.q0(true)
                    }
                }
            }
            // Both checks scan the result of u0_2.L(destination) by id. For example, finding
            // dta_nav gives DTA_BLACK and disables the filter.
            val dtaDestination = u0_2.L(destination).any { it.id == R.id.dta_nav }
            val hideFilterForDta = u0_2.L(destination).any { it.id == R.id.help_nav }
            val theme = when {
                dtaDestination -> StatusBarTheme.DTA_BLACK
                else -> StatusBarTheme.DEFAULT
            }
            // On dta_switch_fragment the current status bar theme is left untouched.
            if (destination.id != R.id.dta_switch_fragment) {
                activity.applyStatusBarTheme(theme)
            }
            // The filter is enabled only when neither dta_nav nor help_nav was found.
            activity.toolbarState.filterEnabled = !(dtaDestination || hideFilterForDta)
        }
    }

}
