/*
 * Holds the preference keys for stored epaper definitions and a Preferences DataStore whose file
 * comes from StorageProvider. The DataStore's work runs in a scope on the IO dispatcher under a
 * SupervisorJob.
 */
package app.epaper.data;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import java.io.File;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import app.storage.StorageProvider;

public final class EpaperPrefsStore {
   /**
    * Static, so every instance uses the same key names in its own data store.
    */
   public static final Preferences.Key<String> EPAPER_DEFS = new Preferences.Key<>("EPAPER_DEFS");
   public static final Preferences.Key<String> SELECTED_EPAPER_DEF = new Preferences.Key<>("SELECTED_EPAPER_DEF");
   public final DataStore<Preferences> dataStore;
   public final Json json = Json.Default;

   /**
    * No corruption handler and no migrations are passed; StorageProvider built with context and 8
    * is cast to the Function0<File> that supplies the backing file.
    */
   public EpaperPrefsStore(Context context) {
      // Each EpaperPrefsStore calls PreferenceDataStoreFactory.create again, so every instance builds its own data store.
      this.dataStore = PreferenceDataStoreFactory.INSTANCE.create(null, CollectionsKt.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null))), (Function0<File>) (Function0) new StorageProvider(context, 8));
   }
}
