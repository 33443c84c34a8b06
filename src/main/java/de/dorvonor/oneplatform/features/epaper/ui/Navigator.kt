package de.dorvonor.oneplatform.features.epaper.ui

import androidx.lifecycle.ViewModel
import app.core.EpaperNavigationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The e-paper edition screen's navigation requests: the screen's content sends them with
 * [navigate], and EpaperFragment, which holds this in its ViewModelStore, carries each one out
 * once. Requests sent while no one collects wait in the buffer until the screen collects again.
 */
class Navigator : ViewModel() {
    private val events = Channel<NavigationEvent>(Channel.BUFFERED)
    private val editionEvents = Channel<EpaperNavigationEvent>(Channel.BUFFERED)

    /**
     * The requests to open an issue's pages (or go back), which EpaperFragment follows with
     * NavigationCollector (collectSecondNavigation); each is carried out once.
     */
    val navigationFlow: Flow<EpaperNavigationEvent> = editionEvents.receiveAsFlow()

    /** Asks the screen to carry out [event]. */
    fun navigate(event: NavigationEvent) {
        events.trySend(event)
    }

    /** Asks the screen to open the pages of an issue, or to go back ([event]). */
    fun navigate(event: EpaperNavigationEvent) {
        editionEvents.trySend(event)
    }

    /** Hands each request to [action], one at a time, until the caller's scope is cancelled. */
    suspend fun collectSuspend(action: suspend (NavigationEvent) -> Unit) {
        events.receiveAsFlow().collect { action(it) }
    }
}
