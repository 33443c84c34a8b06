package routing

import androidx.annotation.IdRes
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import timber.log.Timber

/** Navigation that a destination missing from the current graph cannot crash. */
object NavigationHelper {

    /**
     * Opens [destinationId]; when the controller cannot reach it, the navigation is only logged.
     * When [destinationId] is the screen already shown (under the dialogs and sheets open on it),
     * nothing is done: navigating would put a second copy of the screen on the back stack and close
     * those dialogs (RegionWebFragment opens the push question for a picked home region on the
     * region page, then asks for the region page).
     */
    fun navigateSafely(navController: NavController, @IdRes destinationId: Int) {
        val shown = navController.currentBackStack.value.lastOrNull { it.destination !is FloatingWindow }
        if (shown?.destination?.id == destinationId) {
            Timber.d("Destination $destinationId is already shown")
            return
        }
        try {
            navController.navigate(destinationId)
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Cannot navigate to $destinationId")
        }
    }
}
