package app.archive;

import Qf.A0_2;
import Qf.B0_2;

public final class SharedEventsHolder {

    /**
     * Built with the same arguments as SharedSignalsHolder.events; each holder instance owns a
     * separate stream.
     */
    public final A0_2 events = B0_2.b(0, 1, Pf.c_2.DROP_OLDEST, 1);
}
