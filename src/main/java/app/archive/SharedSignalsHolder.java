/*
 * Keeps a no-replay shared flow with one buffer slot; because of DROP_OLDEST, emitting never
 * suspends.
 */
package app.archive;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SharedSignalsHolder {

    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
}
