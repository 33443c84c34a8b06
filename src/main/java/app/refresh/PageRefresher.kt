package app.refresh

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ui.tour.TourOverlay

/**
 * Asks the visible web page to reload (pull-to-refresh from outside the page, a tab tapped twice).
 * While disabled, [refresh] requests are dropped.
 */
class PageRefresher {
    private val events = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** One emission per accepted refresh request. */
    val refreshEvents: Flow<Unit> = events.asSharedFlow()

    var isRefreshEnabled: Boolean = true

    /** The guided tour shown over the page (the start page's tooltip), if one was shown. */
    internal var currentTour: TourOverlay? = null

    fun setEnabled(enabled: Boolean) {
        isRefreshEnabled = enabled
    }

    fun refresh() {
        if (isRefreshEnabled) {
            events.tryEmit(Unit)
        }
    }
}
