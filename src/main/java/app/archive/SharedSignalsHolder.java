package app.archive;

import Qf.A0_2;
import Qf.B0_2;

public final class SharedSignalsHolder {

    /**
     * Same arguments as SharedEventsHolder.events; instances do not share a stream with each
     * other.
     */
    public final A0_2 events = B0_2.b(0, 1, Pf.c_2.DROP_OLDEST, 1);
}
