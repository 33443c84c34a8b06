package app.settings2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import app.core3.AppUrlBuilder;
import app.core3.DeepLinks;

/**
 * Groups context, settings, deep links and scope into one holder; every field is final and set
 * only here.
 */
public final class AppComponents {
    public final Context context;
    public final AppUrlBuilder settings;
    public final DeepLinks flags;
    public final CoroutineScope scope;

    public AppComponents(Context context, AppUrlBuilder settings, DeepLinks flags, CoroutineScope scope) {
        this.context = context;
        this.settings = settings;
        this.flags = flags;
        this.scope = scope;
    }

    /**
     * Called once from App.onCreate: loads the app's launcher shortcuts (deep links to in-app
     * pages) on the app scope, so start-up does not wait for them.
     */
    public Job loadDit() {
        return AppShortcutsKt.publishAppShortcuts(this);
    }
}
