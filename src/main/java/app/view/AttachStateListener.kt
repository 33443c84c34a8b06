/*
 * Requests a fresh dispatch of window insets when a view is attached. Kind 0 does this once and
 * then unregisters, other kinds do it on every attach, and detaching does nothing.
 */
package app.view

import androidx.core.view.ViewCompat
import android.view.View

class AttachStateListener(KIND: Int) : View.OnAttachStateChangeListener {
    private fun noOp(view: View) {
    }

    val kind =
        KIND

    override fun onViewAttachedToWindow(v: View) {
        when (this.kind) {
            // Kind 0 only reacts to the first attach and then unregisters itself.
            0 -> {
                v!!.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            else -> ViewCompat.requestApplyInsets(v!!)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
