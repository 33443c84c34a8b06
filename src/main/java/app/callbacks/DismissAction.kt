package app.callbacks

/**
 * A remembered dismiss callback of a dialog's buttons: invoking it calls [onDismiss]. [kind] is the
 * number the callers construct it with (15: the cancel button of the archive calendar's month
 * picker, CalendarContent).
 */
class DismissAction(
    private val kind: Int,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
