package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The latest values of [first] and [second], joined by [transform] each time either emits (once
 * both have emitted), as kotlinx.coroutines' combine: FlowBuilder joins the reader's subscription
 * state with the Play Store purchases this way.
 */
class CombinedFlow(
    first: Flow<*>,
    second: Flow<*>,
    transform: suspend (Any?, Any?) -> Any?,
) : Flow<Any?> by combine(first, second, transform)
