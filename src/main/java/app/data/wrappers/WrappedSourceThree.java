/*
 * Holds one PushSettingsManager, set once at construction, behind the SourceThree interface, and
 * adds no behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceThree implements SourceThree {
    public final PushSettingsManager source;

    public WrappedSourceThree(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
