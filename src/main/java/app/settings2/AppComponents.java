package app.settings2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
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
}
