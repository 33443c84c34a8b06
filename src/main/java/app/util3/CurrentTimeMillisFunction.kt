/*
 * Supplies wall-clock milliseconds as a no-argument function value.
 */
package app.util3

object CurrentTimeMillisFunction : Function0<Long> {
    override fun invoke() = System.currentTimeMillis()
}
