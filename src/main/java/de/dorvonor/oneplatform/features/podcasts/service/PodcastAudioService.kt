package de.dorvonor.oneplatform.features.podcasts.service

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.audio.PlayerHandle
import app.playback2.ListenerAttachCollector
import app.playback2.ListenerRegistrationCollector
import app.playback2.PositionFlowMapper
import app.podcast.media.MediaSourceFactoryAdapter
import app.podcast.media.PodcastInserter
import app.podcast.media.ServiceResolver
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Plays podcast episodes in the background. The podcast screens and the mini-player connect to
 * its media session with a MediaController (app.playback2.connect). Episodes that carry a saved
 * position ("MEDIA_METADATA_POSITION_MS" in their metadata extras) start there, through
 * [MediaSourceFactoryAdapter]. Episodes are read through the app's podcast media [cache]; the
 * cache and the podcast [database] come from Koin ([ServiceResolver]). While the service runs, the
 * listening position of the current episode is stored ([PodcastInserter]) at every seek (the
 * position left) and at every change of the player (item, playing, playback state).
 */
class PodcastAudioService : MediaSessionService() {
    private var mediaSession: MediaSession? = null

    private val scope = MainScope()

    val cache: SimpleCache by lazy { ServiceResolver(this, 1)() as SimpleCache }

    val database: PodcastDatabase by lazy { ServiceResolver(this, 2)() as PodcastDatabase }

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(
                MediaSourceFactoryAdapter(
                    DefaultMediaSourceFactory(
                        CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(DefaultDataSource.Factory(this)),
                    ),
                ),
            )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(),
                /* handleAudioFocus = */ true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        mediaSession = MediaSession.Builder(this, player).build()
        val handle = PlayerHandle(player)
        val inserter = PodcastInserter(this)
        scope.launch {
            merge(
                channelFlow { ListenerAttachCollector(handle)(this) }.positions(handle, 0),
                channelFlow { ListenerRegistrationCollector(handle)(this) }.positions(handle, 1),
            ).collect { inserter.insert(it) }
        }
    }

    private fun Flow<Any?>.positions(handle: PlayerHandle, mode: Int) =
        flow { collect(PositionFlowMapper(this, handle, mode)) }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /** Swiping the app away stops the service unless an episode is playing. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        if (player == null || !player.playWhenReady || player.mediaItemCount == 0) {
            stopSelf()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        mediaSession?.run {
            player.release()
            release()
        }
        mediaSession = null
        super.onDestroy()
    }
}
