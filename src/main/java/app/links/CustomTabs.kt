package app.links

import androidx.browser.customtabs.CustomTabsIntent
import app.browser.CustomTabsManager

/** The custom tab the web pages open outside links in, with the browser and session of [config]. */
fun customTabsIntent(config: CustomTabsManager): CustomTabsIntent = config.buildCustomTabsIntent {}
