/*
 * Event whose query string the view model passes to the search pager.
 */
package app.beltatec

data class PerformSearchEvent(val searchQuery: String) : BeltaTecEvent() {
    override fun toString(): String = "PerformSearch(searchQuery=$searchQuery)"
}
