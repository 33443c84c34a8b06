/*
 * View model holding a query string and one shared flow. The flow is exposed three ways: mutable
 * as channel, read-only as events, and typed as String through getQueryFlow.
 */
package podcast.main;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BeltaTecViewModel extends ViewModel {
    public final MutableSharedFlow channel;
    public String query;
    public final SharedFlow events;

    public BeltaTecViewModel() {
        this.query = "";
        // The flow has replay 1, no extra buffer and DROP_OLDEST, so a new collector receives the
        // latest value and emitting never suspends because the replayed value is simply replaced.
        MutableSharedFlow eventChannelCreateChannel = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
        this.channel = eventChannelCreateChannel;
        this.events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(eventChannelCreateChannel);
    }

    // The search queries; the same flow as channel, under the name the pager's collectors use.
    @SuppressWarnings("unchecked")
    public final MutableSharedFlow<String> getQueryFlow() {
        return (MutableSharedFlow<String>) this.channel;
    }
}
