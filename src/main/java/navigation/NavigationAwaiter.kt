package navigation

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** Suspends a caller until a flow that navigation entered has ended. */
object NavigationAwaiter {

    /**
     * Returns once the back stack holds an entry of [destinationId] (a nested graph, such as the
     * login flow's) and that entry has been popped again, the flow it stands for being over.
     */
    suspend fun awaitDestination(navController: NavController, destinationId: Int) {
        val entry = navController.currentBackStackEntryFlow
            .map { runCatching { navController.getBackStackEntry(destinationId) }.getOrNull() }
            .filterNotNull()
            .first()
        entry.lifecycle.currentStateFlow.first { it == Lifecycle.State.DESTROYED }
    }
}
