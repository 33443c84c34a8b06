/*
 * Drives the real MainActivity under Robolectric: it opens the episode detail sheet through the
 * nav controller, finds the sheet's Compose nodes in its dialog window with awaitNode, and
 * triggers the play button's click action. The app's own services are bound first so that the
 * MediaSessionService exists, and its single session's player is then polled until it has a
 * current item. An in-memory Room database is registered in Koin before the activity starts, so
 * the sheet and the player read from it. Dismissing the sheet at the end must drop exactly one
 * connected controller from the session.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.episodedetail

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.media3.session.MediaSessionService
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.awaitNode
import testsupport.bindOwnServices

/**
 * An episode's detail sheet, opened as the podcast page opens it, shows the episode, and its
 * play button hands the episode to the app's podcast player, which starts playing it.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeDetailBottomSheetTest {
    /**
     * Starts empty, so teardown destroys nothing if binding never ran; the test body replaces it
     * with the bound services.
     */
    private var services = emptyList<android.app.Service>()

    /**
     * Runs after each test even when it fails, so bound services do not outlive the test.
     */
    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    @Test
    fun theSheetShowsTheEpisodeAndPlaysIt() {
        val context = RuntimeEnvironment.getApplication()
        // WorkManager must be set up for tests before any app code asks for it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        // Replaces the app's PodcastDatabase binding with the in-memory one; this must happen
        // before the activity and services resolve it.
        loadKoinModules(module { single<PodcastDatabase> { database } })
        services = bindOwnServices(context)
        // A real, empty local file gives the episode an audio URI; deleteOnExit removes the file
        // when the JVM ends.
        val audio = File.createTempFile("episode", ".mp3").apply { deleteOnExit() }.toURI().toString()
        val podcast = PodcastItem("p1", "Krimi am Abend", "Jeden Abend ein Fall", "s.jpg", "b.jpg", null)
        // The id "e1" is what the player's media item id is compared against later; the episode is
        // 600 s long with 0 s already played.
        val episode = PodcastEpisode("e1", 1, "p1", "Folge 1", "Der erste Fall", LocalDateTime.of(2024, 1, 5, 6, 0), 600.seconds, 0.seconds, audio)
        // setup() runs create, start and resume; idling the main looper then lets posted work
        // finish.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The bundle keys are the ones the sheet reads, so the podcast and episode arrive as the
        // podcast page passes them.
        activity.getNavController().navigate(
            R.id.episodeDetailBottomSheet,
            bundleOf("podcastItem" to podcast, "podcastEpisode" to episode),
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is a child of the nav host, which is the primary navigation fragment; single()
        // fails if no sheet or more than one is shown.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<EpisodeDetailBottomSheet>().single()
        // A dialog fragment draws in its own window, so the search starts at the dialog's decor
        // view, not the activity's.
        val root = sheet.requireDialog().window!!.decorView
        awaitNode(root) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == "Folge 1" }

        val play = awaitNode(root) {
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                .contains(context.getString(R.string.podcast_player_play_pause))
        }
        // The content description can sit on a child without a click action; walking up through
        // the parents finds the nearest clickable node.
        val target = generateSequence(play) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        val player = (services.single { it is MediaSessionService } as MediaSessionService).sessions.single().player
        // Playback setup is asynchronous: each round advances the main looper by 50 ms and sleeps
        // 20 ms for other threads, up to 100 rounds, and does nothing once an item is set.
        repeat(100) {
            if (player.currentMediaItem == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
        assertEquals("e1", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)

        // Closed, the sheet lets go of its connection to the player.
        val session = (services.single { it is MediaSessionService } as MediaSessionService).sessions.single()
        // The count is taken before dismissal, so the check measures the change, not an absolute
        // number.
        val connected = session.connectedControllers.size
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(connected - 1, session.connectedControllers.size)
        database.close()
    }
}
