/*
 * Connects podcast events from the handler interface to the audio player. updatePlayingState and
 * updateTimestamp both take the player from one lazily created holder and forward the request to
 * the state writer or the timestamp writer. The class also exposes a deduplicated flow derived
 * from the login state, and a playerState flow built from the playback states.
 */
package app.modules

import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.Context
import bridge.PodcastHandler
import de.dorvonor.oneplatform.features.webview.model.PodcastPlayingState
import de.dorvonor.oneplatform.features.webview.model.PodcastTimestamp
import mapping.FlowTransform
import newspaper.NewspaperGetter
import playback.AudioTimestampWriter
import playback.PlayerStateWriter
import player.PlayerLoader
import regions.RemoteFeatureManager
import state.win
import usecases.AccountUseCase
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Deferred

class PodcastController(
    context: Context,
    eventSink: EventSink,
    val accountManager: AccountUseCase,
    val audioStateWriter: PlayerStateWriter,
    val audioTimestampWriter: AudioTimestampWriter,
    val audioStateReader: NewspaperGetter,
    params: RemoteFeatureManager,
    am: win,
) : EventStream(params), PodcastHandler {
    /**
     * lazy uses synchronized initialization by default, so PlayerLoader runs once, on first
     * access, even with concurrent callers.
     */
    val playerService: Lazy<Deferred<G3.w_2>> = lazy(PlayerLoader(context, 2))
    val playerState = MappedStateFlow(am.playbackStates(), 0)

    fun observeState() = FlowTransform(accountManager.isLoggedInFlow, 3, this).distinctUntilChanged()

    suspend fun updatePlayingState(playingState: PodcastPlayingState) {
        val audioService = playerService.value.A()
        if (playingState.isPlaying) {
            audioStateWriter.playEpisode(
                player = audioService,
                podcastId = playingState.podcastId,
                episodeId = playingState.episodeId,
            )
        } else {
            // When not playing, h() is called on the player only if its J() check returns true;
            // otherwise nothing happens.
            audioService.takeIf { it.J() }?.h()
        }
    }

    suspend fun updateTimestamp(timestampData: PodcastTimestamp) {
        val audioService = playerService.value.A()
        // The timestamp is read as seconds, so 90 becomes a Duration of 1m 30s.
        audioTimestampWriter.seekEpisode(
            player = audioService,
            position = timestampData.timestamp.seconds,
            episodeId = timestampData.episodeId,
        )
    }
}
