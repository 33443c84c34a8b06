/*
 * Owns a shared flow that replays nothing and buffers one event, dropping the oldest when full.
 */
package app.archive;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SharedEventsHolder {

    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
}
