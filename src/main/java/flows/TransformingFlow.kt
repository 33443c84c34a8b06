/*
 * Wraps an upstream flow and picks a collecting stage by kind each time it is collected. Kinds 0
 * to 16 wrap the downstream collector in a mapping, converting or forwarding collector with a
 * fixed numeric argument. Any other kind uses a relaying collector. Nothing runs until collect is
 * called, and each call starts a fresh upstream collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flows

import converting.ConvertingCollector
import forwarding.ForwardingCollector
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import mapping.MappingCollector
import relaying.RelayingCollector
import app.flow2.FlowStage

class TransformingFlow(
    private val upstream: Flow<Any?>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // The second argument is passed to the wrapper as it stands; for example, kind 1 and
            // kind 3 both use the mapping collector, with 13 and 23.
            0 -> upstream.collect(MappingCollector(collector, 1))
            1 -> upstream.collect(MappingCollector(collector, 13))
            2 -> upstream.collect(MappingCollector(collector, 18))
            3 -> upstream.collect(MappingCollector(collector, 23))
            4 -> upstream.collect(ConvertingCollector(collector, 2))
            5 -> upstream.collect(ConvertingCollector(collector, 3))
            6 -> {
                // A new object per collection serves as the abort owner, so an abort raised for
                // any other owner is rethrown rather than swallowed here.
                val sendStub = Any()
                try {
                    val resultVar = v_2()
                    upstream.collect(FlowStage(resultVar, collector, sendStub))
                } catch (e: AbortFlowException) {
                    // An abort raised for this owner ends the collection normally.
                    if (e.owner !== sendStub) throw e
                }
            }
            7 -> upstream.collect(ConvertingCollector(collector, 4))
            8 -> upstream.collect(ConvertingCollector(collector, 7))
            9 -> upstream.collect(ConvertingCollector(collector, 19))
            10 -> upstream.collect(ConvertingCollector(collector, 24))
            11 -> upstream.collect(ForwardingCollector(collector, 2))
            12 -> upstream.collect(ForwardingCollector(collector, 5))
            13 -> upstream.collect(ForwardingCollector(collector, 12))
            14 -> upstream.collect(ForwardingCollector(collector, 15))
            15 -> upstream.collect(ForwardingCollector(collector, 23))
            16 -> upstream.collect(ForwardingCollector(collector, 28))
            else -> upstream.collect(RelayingCollector(collector, 1))
        }
    }

}
