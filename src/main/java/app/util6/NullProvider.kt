/*
 * A no-argument function object that returns null on every call, shared through instance.
 */
package app.util6

import kotlin.jvm.internal.Lambda

class NullProvider(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? = null
    companion object { @JvmField val instance = NullProvider(0) }
}
