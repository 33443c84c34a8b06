/*
 * Implements ConfigSink by keeping a PreferenceStore; it adds no behaviour of its own.
 */
package app.modules;

import app.crash.PreferenceStore;
import config.ConfigSink;

public final class ConfigAdapter implements ConfigSink {

    public final PreferenceStore config;

    public ConfigAdapter(PreferenceStore preferenceStore) {
        this.config = preferenceStore;
    }
}
