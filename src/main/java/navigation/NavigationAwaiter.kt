package navigation

import androidx.navigation.NavController
import kotlinx.coroutines.flow.first

/** Suspends a caller until navigation reaches a destination. */
object NavigationAwaiter {

    /**
     * Returns once the controller's current destination is [destinationId] (at once when it is
     * already there).
     */
    suspend fun awaitDestination(navController: NavController, destinationId: Int) {
        navController.currentBackStackEntryFlow.first { it.destination.id == destinationId }
    }
}
