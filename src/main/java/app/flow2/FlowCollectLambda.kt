package app.flow2

import N3.C0_2
import N3.u0_2
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(
    @JvmField val owner: C0_2,
    @JvmField val channel: Pf.k_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation builds a fresh u0_2 from owner and the caller's scope.
        Qf.B0_2.l(channel).d(u0_2(owner, scope))
    }
}
