/*
 * Implements LoginSettings by holding the Android Context passed in at construction.
 */
package app.modules;

import android.content.Context;
import app.navigation2.LoginSettings;

public final class ContextHolder implements LoginSettings {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
