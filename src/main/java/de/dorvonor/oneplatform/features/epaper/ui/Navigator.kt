package de.dorvonor.oneplatform.features.epaper.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The e-paper edition screen's navigation requests: the screen's content sends them with
 * [navigate], and EpaperFragment, which holds this in its ViewModelStore, carries each one out
 * once. Requests sent while no one collects wait in the buffer until the screen collects again.
 */
class Navigator : ViewModel() {
    private val events = Channel<NavigationEvent>(Channel.BUFFERED)

    /** Asks the screen to carry out [event]. */
    fun navigate(event: NavigationEvent) {
        events.trySend(event)
    }

    /** Hands each request to [action], one at a time, until the caller's scope is cancelled. */
    suspend fun collectSuspend(action: suspend (NavigationEvent) -> Unit) {
        events.receiveAsFlow().collect { action(it) }
    }
}
