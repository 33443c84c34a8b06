/*
 * Keeps analytics log messages as one JSON string under the ANALYTIC_LOGS key of a preferences
 * DataStore. AppendLogMessage uses the static key and the json field to update that string.
 */
package analytics.logs;

import android.content.Context;

import app.storage.StorageProvider;

public final class AnalyticsLogStore {
    public static final androidx.datastore.preferences.core.Preferences.Key logsKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("ANALYTIC_LOGS");
    public final kotlinx.serialization.json.Json json = kotlinx.serialization.json.Json.Default;
    public final androidx.datastore.core.DataStore storage;

    public AnalyticsLogStore(Context context) {
        this.storage = androidx.datastore.preferences.core.PreferenceDataStoreFactory.INSTANCE.create((kotlin.jvm.functions.Function0) new StorageProvider(context, 4));
    }
}
