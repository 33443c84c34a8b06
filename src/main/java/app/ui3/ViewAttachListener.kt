/*
 * The kind value selects one of two one-shot attach listeners. With kind 0, attaching finds the
 * view tree's lifecycle owner, binds the HostView to that lifecycle and stores the resulting
 * disposer in the shared ObjectRef; any other kind cancels the CompositionScheduler on detach.
 * Both remove themselves after acting, so each fires once per registration.
 */
package app.ui3

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import errors.ErrorReporting
import kotlin.jvm.internal.Ref
import runtime.CompositionScheduler

class ViewAttachListener(
    val kind: Int,
    val view: View,
    val target: Any
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {}
            else -> {
                this.view.removeOnAttachStateChangeListener(this)
                (target as CompositionScheduler).cancel()
            }
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                val hostView = this.view as HostView
                val owner = hostView.findViewTreeLifecycleOwner()
                    ?: ErrorReporting.fail("View tree for $hostView has no ViewTreeLifecycleOwner")
                val disposer = LifecycleBinding.bind(hostView, owner.lifecycle)
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = disposer
                // Unregistering after binding keeps a later reattach from binding the lifecycle a
                // second time.
                hostView.removeOnAttachStateChangeListener(this)
            }
            else -> {}
        }
    }

    private fun onAttachInit(view: View) {
    }

    private fun onDetachCleanup(view: View) {
    }
}
