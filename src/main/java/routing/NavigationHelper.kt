package routing

import androidx.annotation.IdRes
import androidx.navigation.NavController
import timber.log.Timber

/** Navigation that a destination missing from the current graph cannot crash. */
object NavigationHelper {

    /** Opens [destinationId]; when the controller cannot reach it, the navigation is only logged. */
    fun navigateSafely(navController: NavController, @IdRes destinationId: Int) {
        try {
            navController.navigate(destinationId)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Cannot navigate to $destinationId")
        }
    }
}
