package app.main

import app.util2.a_2
import kotlinx.coroutines.channels.ProducerScope

/**
 * The holder is added while both the registry and its inner monitor are held, registry first.
 */
suspend fun ProducerScope<*>.registerListener(listenerRegistry: s7.d_2) {
    val sourceHolder = SourceHolder(this)

    synchronized(listenerRegistry) {
        with(listenerRegistry.b) {
            synchronized(this) {
                a.g("registerListener")
                d.add(sourceHolder)
                a()
            }
        }
    }

    // Suspends until the channel is closed, then runs the unregister block.
    a_2.u(this, kg.d_2(listenerRegistry, 13, sourceHolder))
}
