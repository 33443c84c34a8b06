/*
 * A single Flow class whose collect picks, by the integer state, how to read source and which
 * collector wraps the downstream one. Most states wrap the collector in a FlowStepHandler and pass
 * it a handler code with argument, and from state 5 on that code differs from the state number.
 * The other states use SettingsCollector, ValueCollector, ScreenCollector or TrackingCollector, a
 * retry loop, or a combination of several flows through a. All three fields are fixed at
 * construction and read again on each collect, so the same instance can be collected many times.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import Qf.K0_2
import kotlinx.coroutines.flow.catchImpl
import Qf.p0_2
import Qf.r0_2
import kotlinx.coroutines.flow.StateFlow
import Rf.a
import combine.CombineTransform
import consumers.ValueCollector
import kotlin.jvm.internal.x_2
import operators.TrackingCollector
import retry.RetryPredicate
import screens.ScreenCollector
import app.coroutines.FlowStepHandler
import targets.ValueTarget
import kotlin.jvm.functions.Function4

/**
 * Flow whose collecting behaviour is selected by [state]; [source] is the upstream
 * and [argument] the extra value handed to the downstream collector.
 */
class SwitchingFlow : Flow<Any?> {
    /**
     * States 0 through 28 have their own branch in collect, and every other value falls to the
     * final ScreenCollector branch.
     */
    val state: Int
    /**
     * Each branch casts this to a Flow, a StateFlow or a flow array, so a mismatched value fails
     * only when collect runs, not at construction.
     */
    val source: Any?
    val argument: Any?

    constructor(source: Any?, state: Int, argument: Any?) {
        this.state = state
        this.source = source
        this.argument = argument
    }

    /**
     * Always state 12, so collect treats source as the flow array and argument as the Function4
     * transformer.
     */
    constructor(flows: Array<out Flow<*>>, transformer: Function4<*, *, *, *, *>) {
        this.state = 12
        this.source = flows
        this.argument = transformer
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (state) {
            // argument must be a SettingsStore here and in state 1, and the two states differ only
            // in the index 0 or 1.
            0 -> (source as Flow<Any?>).collect(SettingsCollector(collector, argument as SettingsStore, 0))
            1 -> (source as Flow<Any?>).collect(SettingsCollector(collector, argument as SettingsStore, 1))
            2 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 2, argument))
            // This branch collects a StateFlow, whose collect never completes normally, so this
            // state runs until it is cancelled or throws.
            3 -> (source as StateFlow<Any?>).collect(FlowStepHandler(collector, 3, argument))
            4 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 4, argument))
            // Here the handler code stops matching the state. State 5 passes 8, and 6, 9, 10 and
            // 17 to 27 are shifted as well.
            5 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 8, argument))
            6 -> (source as StateFlow<Any?>).collect(FlowStepHandler(collector, 9, argument))
            7 -> {
                // Collects the upstream again as long as the predicate allows another attempt after a failure.
                var attempt = 0L
                var throwable: Throwable?
                do {
                    // This is cleared at the start of each pass so that an attempt which completes
                    // normally ends the loop.
                    throwable = null
                    (source as Flow<Any?>).catchImpl(collector)?.let { cause ->
                        throwable = cause
                        // The same downstream collector is reused, so values from a failed attempt
                        // stay delivered and the next attempt sends its values again.
                        if ((argument as RetryPredicate).shouldRetry(collector, cause, attempt)) {
                            attempt++
                        } else {
                            // When the predicate refuses, the upstream cause leaves collect
                            // unchanged.
                            throw cause
                        }
                    }
                } while (throwable != null)
            }
            8 -> {
                // A new instance is made on every collect, so nothing carries over between
                // collections.
                val currentIndex = kotlin.jvm.internal.t()
                (source as Flow<Any?>).collect(TrackingCollector(currentIndex, collector, argument as K0_2))
            }
            9 -> (source as StateFlow<Any?>).collect(FlowStepHandler(collector, 11, argument))
            10 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 12, argument))
            11 -> {
                // Emits null first, then forwards the upstream.
                val sentinel = x_2()
                sentinel.a = null
                // The downstream gets null before any upstream value, even when the upstream emits
                // nothing.
                collector.emit(null)
                (source as Flow<Any?>).collect(TrackingCollector(sentinel, argument, collector, 5))
            }
            // States 12 to 14 all pass the flow array and r0_2.a to a. They differ only in the
            // transform: a Function4 wrapped in p0_2 here, and CombineTransform with 9 or 10
            // below.
            12 -> a(collector, r0_2.a, p0_2(null, argument as Function4<*, *, *, *, *>), source as Array<out Flow<*>>)
            13 -> a(collector, r0_2.a, CombineTransform(null, argument, 9), source as Array<out Flow<*>>)
            14 -> a(collector, r0_2.a, CombineTransform(null, argument, 10), source as Array<out Flow<*>>)
            15 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 15, argument))
            16 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 16, argument))
            17 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 19, argument))
            18 -> {
                // A new holder is made per collect and handed to TrackingCollector along with this
                // flow.
                val innerCollector = x_2()
                (source as Flow<Any?>).collect(TrackingCollector(this, innerCollector, collector, 8))
            }
            19 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 20, argument))
            20 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 21, argument))
            21 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 23, argument))
            22 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 24, argument))
            23 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 25, argument))
            24 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 27, argument))
            // argument must be a ValueTarget here and in state 26, and the two states differ only
            // in the index 0 or 1.
            25 -> (source as Flow<Any?>).collect(ValueCollector(collector, argument as ValueTarget, 0))
            26 -> (source as Flow<Any?>).collect(ValueCollector(collector, argument as ValueTarget, 1))
            27 -> (source as Flow<Any?>).collect(FlowStepHandler(collector, 28, argument))
            // ScreenCollector gets index 0 only for state 28. State 29 and every other unmatched
            // value, negatives included, use index 1.
            28 -> (source as Flow<Any?>).collect(ScreenCollector(collector, argument, 0))
            else -> (source as Flow<Any?>).collect(ScreenCollector(collector, argument, 1))
        }
    }
}
