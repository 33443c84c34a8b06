/*
 * Holds one PushSettingsManager, set at construction, behind the SourceTwo interface, and adds no
 * behaviour.
 */
package app.data.wrappers;

import app.push.PushSettingsManager;

public final class WrappedSourceTwo implements SourceTwo {
    public final PushSettingsManager source;

    public WrappedSourceTwo(PushSettingsManager pushSettingsManager) {
        this.source = pushSettingsManager;
    }
}
