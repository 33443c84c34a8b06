/*
 * A singleton zero-argument function whose every invocation returns null.
 */
package activity.compose

object NullSupplier : kotlin.jvm.functions.Function0<Nothing?> {

    override fun invoke() = null
}
