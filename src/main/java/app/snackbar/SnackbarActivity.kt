package app.snackbar

import android.view.View

/**
 * An activity that shows snackbars for its fragments (anchored above its bottom bar): [message]
 * with an optional [actionLabel] whose click runs [action]; [onDismiss] runs when it goes away.
 */
interface SnackbarActivity {
    fun showSnackbar(
        message: String,
        actionLabel: String?,
        duration: Int,
        action: ((View) -> Unit)?,
        onDismiss: (() -> Unit)?,
    )
}
