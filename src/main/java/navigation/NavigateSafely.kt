package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import timber.log.Timber

/**
 * Follows [directions] (with [navOptions]); when the current destination has no such action (a
 * second tap after the screen already moved on), the navigation is only logged, as
 * routing.NavigationHelper does for destination ids.
 */
fun NavController.navigateSafely(directions: NavDirections, navOptions: NavOptions? = null) {
    try {
        navigate(directions, navOptions)
    } catch (e: IllegalArgumentException) {
        Timber.e(e, "Cannot navigate with $directions")
    }
}
