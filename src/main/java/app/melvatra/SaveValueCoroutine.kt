/*
 * Shows the given text in a short snackbar and suspends until the snackbar is dismissed.
 */
package app.melvatra

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun saveValue(store: SnackbarHostState, key: String)
{
    store.showSnackbar(key, null, duration = SnackbarDuration.Short)
}
