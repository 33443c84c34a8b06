package app.insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Calls [block] on the view with its window insets each time insets are dispatched to it, and
 * asks for a first dispatch (at once when attached, else when it is attached).
 */
fun View.doOnApplyWindowInsets(block: View.(WindowInsetsCompat) -> Unit = {}) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.block(insets)
        insets
    }
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}
