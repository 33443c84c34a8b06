package snackbar

import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import com.google.android.material.snackbar.Snackbar

/**
 * Builds and shows the app's snackbars: anchored to [anchorView] (the bottom navigation, the rail
 * side or the player sheet), with an optional action (e.g. undo) that runs [undoCallback] with
 * the clicked view, and [dismissCallback] when the snackbar goes away without its action.
 */
object SnackbarFactory {
    @JvmStatic
    fun show(
        view: View,
        message: String,
        anchorView: View?,
        actionText: String?,
        @StyleRes textAppearance: Int? = null,
        duration: Int = Snackbar.LENGTH_LONG,
        undoCallback: Function1<*, *>? = null,
        dismissCallback: Function0<*>? = null,
    ): Snackbar {
        val snackbar = Snackbar.make(view, message, duration)
        snackbar.anchorView = anchorView
        if (textAppearance != null) {
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setTextAppearance(textAppearance)
        }
        if (actionText != null) {
            @Suppress("UNCHECKED_CAST")
            val action = undoCallback as Function1<Any?, Any?>?
            snackbar.setAction(actionText) { clicked -> action?.invoke(clicked) }
        }
        if (dismissCallback != null) {
            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event != DISMISS_EVENT_ACTION) dismissCallback.invoke()
                }
            })
        }
        snackbar.show()
        return snackbar
    }
}
