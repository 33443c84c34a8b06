/*
 * Adapts one stored delegate to a one-argument function: invoke casts its argument to the type
 * chosen by kind, forwards it, and always returns Unit, dropping the delegate's result.
 */
package compose

import android.webkit.WebView
import android.widget.TextView
import de.dorvonor.oneplatform.features.digital.data.SelectableEdition
import links.LinkType
import app.result.SelectableRegion

class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val delegate: Function1<Any?, Any?>?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A wrong argument type throws ClassCastException at the cast. A null delegate throws at
        // !! in every case except 4, where the call is skipped and only the cast runs.
        return when (kind) {
            0 -> {
                val b = p1 as Boolean
                delegate!!.invoke(b)
                Unit
            }
            1 -> {
                delegate!!.invoke(p1 as SelectableEdition)
                Unit
            }
            2 -> {
                delegate!!.invoke(p1 as SelectableRegion)
                Unit
            }
            3 -> {
                delegate!!.invoke(p1 as SelectableRegion)
                Unit
            }
            4 -> {
                val tv = p1 as TextView
                delegate?.invoke(tv)
                Unit
            }
            5 -> {
                delegate!!.invoke(p1 as WebView)
                Unit
            }
            6 -> {
                delegate!!.invoke(p1 as Float)
                Unit
            }
            7 -> {
                // The delegate receives the result of A1.f_2.a0 applied to the Duration's a field,
                // not the Duration itself.
                delegate!!.invoke(A1.f_2.a0((p1 as kotlin.time.Duration).a))
                Unit
            }
            8 -> {
                delegate!!.invoke(p1 as LinkType)
                Unit
            }
            9 -> {
                delegate!!.invoke(p1 as LinkType)
                Unit
            }
            10 -> {
                // The Int is only checked by the cast, and LinkType.Login is passed whatever its
                // value.
                p1 as Int
                delegate!!.invoke(LinkType.Login)
                Unit
            }
            else -> {
                // Every kind above 10, and any negative kind, lands here.
                delegate!!.invoke(p1 as LinkType)
                Unit
            }
        }
    }
}
