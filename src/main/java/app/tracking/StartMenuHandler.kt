package app.tracking

/** Tracks the taps on the start page's toolbar menu (the search item of the burger navigation). */
class StartMenuHandler(private val tracker: TrackerImpl) {
    fun onSearchClicked() {
        tracker.trackClick("navigation_burger", "search")
    }
}
