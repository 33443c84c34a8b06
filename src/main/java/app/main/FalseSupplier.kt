/*
 * Shared zero-argument function object that always returns false, exposed as a static field for
 * Java callers.
 */
package app.main

import kotlin.jvm.internal.Lambda

internal class FalseSupplier : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean = false

    companion object {
        @JvmField
        val instance = FalseSupplier()
    }
}
