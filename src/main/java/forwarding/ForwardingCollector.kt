package forwarding

import kotlinx.coroutines.flow.FlowCollector

/**
 * The R8-merged collector that app.modules' ActionFlow (modes 8, 9, 23) and EventFlow (modes 0,
 * 25, 28) put between their upstream and [downstream]; [mode] picks the step. The sources hold no
 * form of this class, and no pipeline in the build uses one of those modes yet (FlowBuilder takes
 * ActionFlow's kind 0, which goes through LoadProfileUseCase), so no mode's body can be read from a
 * caller: each gets its branch when a pipeline that shows what it does comes into the build.
 */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?): Unit =
        throw IllegalArgumentException("ForwardingCollector: no pipeline in the build uses mode $mode")
}
