package app.tracking

/** Tracks the taps on the start page's toolbar menu (menu/MainMenuProvider.kt names it MenuAnalyticsLogger). */
class StartMenuHandler(private val tracker: TrackerImpl) {
    fun trackClick(category: String, label: String) {
        tracker.trackClick(category, label)
    }
}
