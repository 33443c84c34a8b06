/*
 * Holds a preferences DataStore, the default JSON codec and a VERSION string key. It is laid out
 * like AnalyticsLogStore but built with a different StorageProvider argument.
 */
package version.cache;

import android.content.Context;

import app.storage.StorageProvider;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlinx.serialization.json.Json;

public final class VersionCache {
    public final Json json = Json.Default;
    public final DataStore<Preferences> storage;
    /**
     * Static, so every instance and caller shares one key, and entries are matched by its name.
     */
    public static final Preferences.Key<String> versionKey = PreferencesKeys.stringKey("VERSION");

    public VersionCache(Context context) {
        this.storage = PreferenceDataStoreFactory.INSTANCE.create((kotlin.jvm.functions.Function0) new StorageProvider(context, 5));
    }
}
