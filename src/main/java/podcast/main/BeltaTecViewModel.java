package podcast.main;

import androidx.lifecycle.d0_2;
import channels.BufferOverflow;
import sharedflow.EventChannel;
import sharedflow.NavigationFlow;
import sharedflow.SharedFlows;

public final class BeltaTecViewModel extends d0_2 {
    public final EventChannel channel;
    public String query;
    public final NavigationFlow events;

    public BeltaTecViewModel() {
        // The query starts empty rather than null.
        this.query = "";
        // With DROP_OLDEST a new event replaces the oldest buffered one instead of suspending the
        // sender.
        EventChannel eventChannelCreateChannel = SharedFlows.createChannel(1, 0, BufferOverflow.DROP_OLDEST, 2);
        this.channel = eventChannelCreateChannel;
        this.events = new NavigationFlow(eventChannelCreateChannel);
    }
}
