/*
 * Holds one PushSettingsManager, set at construction, behind the SourceOne interface, and adds no
 * behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceOne implements SourceOne {
    public final PushSettingsManager source;

    public WrappedSourceOne(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
