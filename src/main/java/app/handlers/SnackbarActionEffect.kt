/*
 * Shows an indefinite snackbar with an action and suspends until it closes; only when the action
 * button was pressed does it send ProfileAction.ActionResult to onResult.
 */
package app.handlers

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

suspend fun SnackbarActionEffect(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionLabel: String,
    onResult: ProfileViewModel
) {
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
        duration = SnackbarDuration.Indefinite
    )

    if (result == SnackbarResult.ActionPerformed) {
        onResult.handleResult(ProfileAction.ActionResult)
    }
}
