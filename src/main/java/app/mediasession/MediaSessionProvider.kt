/*
 * A function object whose invoke builds a new session through SessionFactory on every call. Both
 * selector values, and so both first and second, behave the same.
 */
package app.mediasession

import app.di.SessionFactory

class MediaSessionProvider(
    private val which: Int,
) : () -> Any? {
    override operator fun invoke(): Any? = when (which) {
        0 -> SessionFactory().build()
        else -> SessionFactory().build()
    }

    companion object {
        val first = MediaSessionProvider(0)
        val second = MediaSessionProvider(1)
    }
}
