/*
 * Suspending block that drains the channel as a flow and collects every element with a u0_2 built
 * from owner and the scope this block is invoked on.
 */
package app.flow2

import N3.C0_2
import N3.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.consumeAsFlow

class FlowCollectLambda(
    @JvmField val owner: C0_2,
    @JvmField val channel: kotlinx.coroutines.channels.Channel<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        channel.consumeAsFlow().collect(u0_2(owner, scope))
    }
}
