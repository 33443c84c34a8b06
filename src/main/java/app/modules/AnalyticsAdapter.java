/*
 * Implements AnalyticsTracker by holding a StateProvider; it declares no methods of its own.
 */
package app.modules;

import analytics.AnalyticsTracker;
import appstate.StateProvider;

public final class AnalyticsAdapter implements AnalyticsTracker {

    public final StateProvider source;

    public AnalyticsAdapter(StateProvider stateProvider) {
        this.source = stateProvider;
    }
}
