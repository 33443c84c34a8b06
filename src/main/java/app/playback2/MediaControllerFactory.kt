/*
 * Connects a media3 controller to the podcast audio service and exposes its state as PlaybackInfo.
 * `connect` starts an asynchronous build, and `toPlaybackFlow` waits for it through
 * PlayerSessionCollector. `sessionStateFlow` mirrors the latest state, which PlayerStateListener
 * writes.
 */
package app.playback2

import android.content.ComponentName
import android.content.Context
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.playback.PlaybackInfo
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

/**
 * Stays null until the first qualifying player event arrives.
 */
internal val sessionStateFlow = MutableStateFlow<PlaybackInfo?>(null)

val sessionStateHolder: StateFlow<PlaybackInfo?> = sessionStateFlow.asStateFlow()

fun connect(context: Context): Deferred<MediaController> {
    val token = SessionToken(context, ComponentName(context, PodcastAudioService::class.java))
    return MediaController.Builder(context, token).buildAsync().asDeferred()
}

fun Deferred<MediaController>.toPlaybackFlow(): Flow<PlaybackInfo> {
    // The conflated buffer keeps only the newest PlaybackInfo, so a slow collector skips
    // intermediate states.
    return channelFlow { PlayerSessionCollector(this@toPlaybackFlow)(this) }.buffer(Channel.CONFLATED)
}

// Releases the controller once its connection attempt has completed
fun Deferred<MediaController>.attachSession() {
    MediaController.releaseFuture(asListenableFuture())
}
