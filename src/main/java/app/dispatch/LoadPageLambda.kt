/*
 * Collects the owner's source state, mapped and then transformed, into a Collector bound to the
 * calling scope, suspending until collection ends.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineScope
import flows.TransformingFlow

class LoadPageLambda(private val `$owner`: Owner) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val c = `$owner`
        val t = TransformingFlow(MappedFlow(c.source.state(), 0), 6)
        val h = Collector(p1, c, 0)
        t.collect(h)
    }
}
