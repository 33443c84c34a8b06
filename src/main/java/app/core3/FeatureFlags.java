/*
 * Declares the DataStore keys for Boolean feature flags, plus one helper that builds a Custom Tabs
 * intent through CustomTabsManager. Each key's string, not its field name, is the name the value
 * is stored under. Changing a string therefore stops reading any value saved under the old name.
 */
package app.core3;

import app.browser.CustomTabsManager;
import androidx.datastore.preferences.core.Preferences;

public abstract class FeatureFlags {

    public static final Preferences.Key<Boolean> EXAMPLE_METHOD_FEATURE = new Preferences.Key<>("EXAMPLE_METHOD_FEATURE");

    public static final Preferences.Key<Boolean> EPAPER_NATIVE_FEATURE = new Preferences.Key<>("EPAPER_NATIVE_FEATURE");

    public static final Preferences.Key<Boolean> EPAPER_NATIVE_DEBUG_FEATURE = new Preferences.Key<>("EPAPER_NATIVE_DEBUG_FEATURE");

    public static final Preferences.Key<Boolean> DTA_HEADER_SLIDE_OUT = new Preferences.Key<>("DTA_HEADER_SLIDE_OUT");

    /**
     * From here the key strings are lower case while the ones above are upper case; lookups match
     * the exact string.
     */
    public static final Preferences.Key<Boolean> GEO_FOLLOWING_HEADER = new Preferences.Key<>("geo_following_header");

    public static final Preferences.Key<Boolean> BOOKMARK_FEATURE = new Preferences.Key<>("bookmark_feature");

    public static final Preferences.Key<Boolean> EPAPER_PUSH_FEATURE = new Preferences.Key<>("epaper_push_feature");

    public static final Preferences.Key<Boolean> WEBVIEW_FONT_SIZE_SCALING_FEATURE = new Preferences.Key<>("webview_font_size_scaling_feature");

    /**
     * Casts serviceContext to CustomTabsManager, so it must be one; any other Component throws
     * ClassCastException before an intent is built.
     */
    public static androidx.browser.customtabs.CustomTabsIntent createFeatureFlow(Component serviceContext) {
        // AppConfigBlock kind 9: the builder is left as it is.
        kotlin.jvm.functions.Function1<androidx.browser.customtabs.CustomTabsIntent.Builder, kotlin.Unit> appConfigBlock = builder -> kotlin.Unit.INSTANCE;
        return ((CustomTabsManager) serviceContext).buildCustomTabsIntent(appConfigBlock);
    }
}
