package app.analytics2

import app.analytics.BaseLogger

/**
 * The analytics tracker that the AI summary screens log their clicks with: a BaseLogger on
 * FirebaseAnalytics (kind 2), as DefinitionFactory(10) builds it.
 */
class CacheStore(type: Int, flag: Boolean) : BaseLogger(type, flag) {

    /** Logs a click on [label] in [category] ("aiSummary"), as BaseLogger.trackClick does. */
    fun onTabSelected(category: String, label: String) {
        trackClick(category, label)
    }
}
