package homeregion.ui

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.first

/**
 * Opens the sheet of [directions] and waits until the back stack is back on [destinationId] (the
 * opened sheet was closed), then runs [onReturn]; the opened sheet leaves its answer in the saved
 * state of the entry it returns to.
 */
suspend fun NavController.awaitRegionRequest(
    directions: NavDirections,
    destinationId: Int,
    onReturn: suspend () -> Unit,
) {
    navigate(directions)
    currentBackStackEntryFlow.first { it.destination.id == destinationId }
    onReturn()
}
