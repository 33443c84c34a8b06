/*
 * Wraps the shared FalseSupplier instance as a FunctionAdapter. Two adapters compare equal when
 * their delegates match, and every adapter hashes the same as that shared instance.
 */
package app.main

import kotlin.jvm.internal.FunctionAdapter

internal class FalseSupplierAdapter : FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = FalseSupplier.instance

    override fun equals(other: Any?): Boolean {
        if (other !is FalseSupplierAdapter || other !is FunctionAdapter) {
            return false
        }
        return FalseSupplier.instance == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return FalseSupplier.instance.hashCode()
    }
}
