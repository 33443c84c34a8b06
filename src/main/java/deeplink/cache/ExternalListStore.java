/*
 * Holds a Preferences DataStore and the string key under which an external list is kept, and
 * callers read and write that key through dataStore.
 */
package deeplink.cache;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import app.storage.StorageProvider;

public final class ExternalListStore {
    public static final Preferences.Key<String> externalListKey = new Preferences.Key<>("EXTERNAL_LIST");
    public final DataStore<Preferences> dataStore;

    public ExternalListStore(Context context) {
        // The store is built with no corruption handler, no migrations and an IO-dispatched scope
        // under a SupervisorJob, so one failing child does not cancel that scope. StorageProvider
        // is the produceFile function.
        this.dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, kotlin.collections.CollectionsKt.emptyList(), kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))), (kotlin.jvm.functions.Function0) new StorageProvider(context, 17));
    }
}
