package de.dorvonor.oneplatform.features.epaper.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Screens the e-paper edition screen opens outside its navigation graph (another activity):
 * [launch] queues one, and EpaperFragment starts each from its activity once.
 */
class EpaperEventLauncher : ViewModel() {

    /** One screen to open: [start] starts it from the given activity. */
    fun interface Launch {
        fun start(activity: Activity)
    }

    private val launches = Channel<Launch>(Channel.BUFFERED)

    /** Queues [launch]. */
    fun launch(launch: Launch) {
        launches.trySend(launch)
    }

    /** Queues the start of [intent]. */
    fun launch(intent: Intent) {
        launch(Launch { it.startActivity(intent) })
    }

    /** Hands each queued launch to [action] until the caller's scope is cancelled. */
    suspend fun collectSuspend(action: suspend (Launch) -> Unit) {
        launches.receiveAsFlow().collect { action(it) }
    }
}
