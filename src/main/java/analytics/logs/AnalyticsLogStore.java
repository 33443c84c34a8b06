package analytics.logs;

import android.content.Context;

import app.storage.StorageProvider;

public final class AnalyticsLogStore {
    /**
     * AppendLogMessage reads and writes the stored list under this one key.
     */
    public static final c2.f_2 logsKey = new c2.f_2("ANALYTIC_LOGS");
    public final pg.c_2 json = pg.d_2.d;
    public final c2.d_2 storage;

    public AnalyticsLogStore(Context context) {
        // Storage is created once per store instance from the given context.
        this.storage = c2.e_2.a(new StorageProvider(context, 4));
    }
}
