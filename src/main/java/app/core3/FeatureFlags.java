package app.core3;

import app.browser.CustomTabsManager;
import app.di4.AppConfigBlock;

public abstract class FeatureFlags {

    /**
     * Key names mix upper and lower case. The string, not the field name, identifies each key.
     */
    public static final c2.f_2 EXAMPLE_METHOD_FEATURE = new c2.f_2("EXAMPLE_METHOD_FEATURE");

    public static final c2.f_2 EPAPER_NATIVE_FEATURE = new c2.f_2("EPAPER_NATIVE_FEATURE");

    public static final c2.f_2 EPAPER_NATIVE_DEBUG_FEATURE = new c2.f_2("EPAPER_NATIVE_DEBUG_FEATURE");

    public static final c2.f_2 DTA_HEADER_SLIDE_OUT = new c2.f_2("DTA_HEADER_SLIDE_OUT");

    public static final c2.f_2 GEO_FOLLOWING_HEADER = new c2.f_2("geo_following_header");

    public static final c2.f_2 BOOKMARK_FEATURE = new c2.f_2("bookmark_feature");

    public static final c2.f_2 EPAPER_PUSH_FEATURE = new c2.f_2("epaper_push_feature");

    public static final c2.f_2 WEBVIEW_FONT_SIZE_SCALING_FEATURE = new c2.f_2("webview_font_size_scaling_feature");

    /**
     * serviceContext must be a CustomTabsManager, or the cast throws ClassCastException.
     */
    public static u.k_2 createFeatureFlow(ServiceContext serviceContext) {
        AppConfigBlock appConfigBlock = new AppConfigBlock(9);
        return ((CustomTabsManager) serviceContext).buildCustomTabsIntent(appConfigBlock);
    }
}
