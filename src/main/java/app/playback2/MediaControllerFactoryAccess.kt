package app.playback2

import android.content.Context
import androidx.media3.session.MediaController
import app.playback.PlaybackInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The podcast player's controller functions of MediaControllerFactory.kt under the name the view
 * models call them by.
 */
object MediaControllerFactory {
    /** The latest playback info any controller listener saw; null before the first event. */
    @JvmField
    val sessionStateFlow: MutableStateFlow<PlaybackInfo?> = app.playback2.sessionStateFlow

    /** Connects a controller to the podcast audio service. */
    @JvmStatic
    fun connect(context: Context): Deferred<MediaController> = app.playback2.connect(context)

    /** The controller's playback info, starting with its current one. */
    @JvmStatic
    fun toPlaybackFlow(controller: Deferred<MediaController>): Flow<PlaybackInfo> = controller.toPlaybackFlow()

    /** Releases the controller once its connection attempt has completed. */
    @JvmStatic
    fun attachSession(controller: Deferred<MediaController>) = controller.attachSession()

    /** The same as [attachSession]: the controller is released. */
    @JvmStatic
    fun disconnect(controller: Deferred<MediaController>) = controller.attachSession()
}

/** Connects a controller to the podcast audio service (the same as [connect]). */
fun connectMediaController(context: Context): Deferred<MediaController> = connect(context)
