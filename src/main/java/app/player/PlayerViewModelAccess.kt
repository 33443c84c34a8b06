package app.player

import androidx.media3.session.MediaController
import app.playback.PlaybackInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.SharedFlow

/** The connected controller of the podcast player; suspends until the connection is made. */
suspend fun Deferred<*>.getController(): MediaController = await() as MediaController

/** The controller connection of this view model ([PlayerViewModel.service]). */
@Suppress("UNCHECKED_CAST")
val PlayerViewModel.mediaController: Deferred<MediaController>
    get() = service as Deferred<MediaController>

/** The shared playback info of this view model ([PlayerViewModel.state]). */
@Suppress("UNCHECKED_CAST")
val PlayerViewModel.playerState: SharedFlow<PlaybackInfo>
    get() = state as SharedFlow<PlaybackInfo>
