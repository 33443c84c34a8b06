/*
 * Holds one PushSettingsManager, set at construction, behind the SourceSix interface, and adds no
 * behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceSix implements SourceSix {
    public final PushSettingsManager source;

    public WrappedSourceSix(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
