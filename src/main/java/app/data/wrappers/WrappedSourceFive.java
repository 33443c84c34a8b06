/*
 * Holds one PushSettingsManager, set at construction, behind the SourceFive interface, and adds no
 * behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceFive implements SourceFive {
    public final PushSettingsManager source;

    public WrappedSourceFive(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
