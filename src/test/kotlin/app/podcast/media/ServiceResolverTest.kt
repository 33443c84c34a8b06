/*
 * Starts PodcastAudioService under Robolectric, gets its player through onGetSession with a test
 * controller, and loads a local temp file into it. The first test waits until the service's cache
 * reports used space, showing that the file was read through it, and checks that the service holds
 * the PodcastDatabase from Koin. The second writes a ten-second WAV file, starts it at 4 seconds
 * and polls the stored position row. Each test destroys the service and then releases its cache.
 */
package app.podcast.media

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession.ControllerInfo
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.awaitMain
import testsupport.idleUntil

/**
 * The podcast audio service takes the app's media cache and podcast database from Koin, and
 * an episode that its player loads is read through that cache; the listening position of the
 * loaded episode is stored in the podcast database.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceResolverTest {

    @Test
    fun aPlayedEpisodeIsReadThroughTheAppsMediaCache() {
        val controller = Robolectric.buildService(PodcastAudioService::class.java).create()
        val service = controller.get()
        assertSame(GlobalContext.get().get<PodcastDatabase>(), service.database)
        // Repeating bytes 0 to 255; only the fact that they are read matters here, not whether
        // they form valid audio.
        val episode = File.createTempFile("episode", ".mp3").apply { deleteOnExit(); writeBytes(ByteArray(4096) { it.toByte() }) }

        val player = service.onGetSession(ControllerInfo.createTestOnlyControllerInfo("test", 0, 0, 0, 0, false, Bundle.EMPTY))!!.player
        player.setMediaItem(MediaItem.fromUri(episode.toURI().toString()))
        player.prepare()
        // cacheSpace is the number of bytes the cache holds, so any positive value means the
        // player's reads went through it.
        idleUntil { service.cache.cacheSpace > 0 }

        assertTrue("the episode is not read through the media cache", service.cache.cacheSpace > 0)
        controller.destroy()
        service.cache.release()
    }

    @Test
    fun theListeningPositionOfAnEpisodeIsStored() {
        val controller = Robolectric.buildService(PodcastAudioService::class.java).create()
        val service = controller.get()
        // 8000 samples per second, mono, 16 bits each: 16000 bytes per second, so 10 seconds give
        // 160000 silent data bytes.
        val rate = 8000
        val data = ByteArray(10 * rate * 2)
        val episode = File.createTempFile("episode", ".wav").apply {
            deleteOnExit()
            // A 44-byte little-endian WAV header: RIFF size 36 plus the data size, a 16-byte fmt
            // chunk with PCM format 1, one channel, the sample rate, byte rate rate*2, block align
            // 2 and 16 bits per sample, then the data chunk size, followed by the samples.
            writeBytes(java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(data.size).array() + data)
        }

        val player = service.onGetSession(ControllerInfo.createTestOnlyControllerInfo("test", 0, 0, 0, 0, false, Bundle.EMPTY))!!.player
        // The start position 4_000 is in milliseconds; the row is expected as 4/10, so position
        // and realDuration are stored as whole seconds.
        player.setMediaItem(MediaItem.Builder().setMediaId("e1").setUri(episode.toURI().toString()).build(), 4_000)
        player.prepare()
        // Reads only the first row as position/realDuration, or null while the table is still
        // empty.
        val stored = { service.database.query("SELECT position, realDuration FROM PodcastEpisodePositionEntity", null).use { if (it.moveToFirst()) "${it.getInt(0)}/${it.getInt(1)}" else null } }
        awaitMain { stored() == "4/10" }

        assertEquals("4/10", stored())
        controller.destroy()
        service.cache.release()
    }
}
