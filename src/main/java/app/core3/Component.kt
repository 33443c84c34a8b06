package app.core3

/**
 * A long-lived helper that a screen hands to the code it calls, such as the custom tabs manager
 * (app.browser.CustomTabsManager) that web bridges and links open URLs with.
 */
interface Component

/** The name under which the web bridges refer to the custom tabs [Component]. */
typealias CustomTabManager = Component
