/*
 * Holds one PushSettingsManager, set at construction, behind the SourceFour interface, and adds no
 * behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceFour implements SourceFour {
    public final PushSettingsManager source;

    public WrappedSourceFour(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
