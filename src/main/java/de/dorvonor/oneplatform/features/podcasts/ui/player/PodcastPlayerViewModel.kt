package de.dorvonor.oneplatform.features.podcasts.ui.player

import android.content.Context
import androidx.lifecycle.ViewModel
import app.playback.PlaybackInfo
import app.playback2.MediaControllerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What the podcast player does, for the podcast tab: [connect] connects a controller to the podcast
 * audio service and follows its playback until the calling coroutine ends, then releases it.
 */
class PodcastPlayerViewModel(
    private val context: Context,
) : ViewModel() {

    private val state = MutableStateFlow<PlaybackInfo?>(null)

    /** The player's playback, null before the controller reports. */
    val stateFlow: StateFlow<PlaybackInfo?> = state.asStateFlow()

    suspend fun connect() {
        val controller = MediaControllerFactory.connect(context)
        try {
            MediaControllerFactory.toPlaybackFlow(controller).collect { state.value = it }
        } finally {
            MediaControllerFactory.disconnect(controller)
        }
    }
}
