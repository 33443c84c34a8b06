package version.cache;

import android.content.Context;

import app.storage.StorageProvider;

import c2.e_2;
import c2.f_2;

import pg.c_2;
import pg.d_2;

public final class VersionCache {
    public final c_2 json = d_2.d;
    public final c2.d_2 storage;
    public static final f_2 versionKey = new f_2("VERSION");

    public VersionCache(Context context) {
        // Built like AnalyticsLogStore's storage, but with argument 5 and the VERSION key.
        this.storage = e_2.a(new StorageProvider(context, 5));
    }
}
