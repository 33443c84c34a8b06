package deeplink.cache;

import android.content.Context;

import c2.d_2;
import c2.e_2;
import c2.f_2;

import app.storage.StorageProvider;

public final class ExternalListStore {
    /**
     * The key is static, so every instance reads and writes the same "EXTERNAL_LIST" entry.
     */
    public static final f_2 externalListKey = new f_2("EXTERNAL_LIST");
    public final d_2 dataStore;

    public ExternalListStore(Context context) {
        this.dataStore = e_2.a(new StorageProvider(context, 17));
    }
}
