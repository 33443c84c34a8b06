package de.dorvonor.oneplatform.features.podcasts.ui

import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavController
import androidx.room.Room
import androidx.work.testing.WorkManagerTestInitHelper
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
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
import java.time.Duration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import testsupport.awaitLaidOutNode
import testsupport.bindOwnServices

/**
 * The podcast tab of the bottom navigation lists the podcasts of the feed (answered on the
 * device), a podcast opens its page with the episodes of its feed, and the play button of an
 * episode hands it to the app's podcast player (the media session of PodcastAudioService), which
 * starts playing it in the player sheet, which the page opens (mini player, full player when
 * expanded); a tap on an episode opens its detail sheet through the page's effect handler; a
 * podcast whose feed fails leaves its page.
 */
@RunWith(RobolectricTestRunner::class)
class PodcastMainFragmentTest {
    private var services = emptyList<android.app.Service>()

    @After
    fun stopServices() = services.forEach { it.onDestroy() }

    private val audio = File.createTempFile("episode", ".mp3").apply { deleteOnExit() }.toURI().toString()

    /** While set, the search service cannot be reached (the device is offline). */
    private var searchOffline = false

    private val localFeed = OkHttpClient.Builder().addInterceptor { chain ->
        val path = chain.request().url.encodedPath
        if (searchOffline && path.endsWith("/search")) throw UnknownHostException(chain.request().url.host)
        val body = when (path) {
            "/arc/outboundfeeds/podcasts/" -> """[{"title":"Tipps","type":"HIGHLIGHT","podcasts":[{"id":"p1",
                "title":"Krimi am Abend","description":"Jeden Abend ein Fall","thumbnail300":"s.jpg",
                "thumbnail630":"b.jpg","totalCount":2,"latestEpisodes":[]},{"id":"p2","title":"Hörspiel",
                "description":"Ohne Folgen","thumbnail300":"s.jpg","thumbnail630":"b.jpg","totalCount":1,"latestEpisodes":[]}]}]"""
            "/arc/outboundfeeds/podcasts/p1/0/" -> """{"id":"p1","title":"Krimi am Abend","description":"Jeden Abend ein Fall",
                "thumbnail300":"s.jpg","thumbnail630":"b.jpg","totalCount":2,"latestEpisodes":[
                {"episodeId":"e2","title":"Folge 2","episode":2,"duration":600,"mp3":"$audio"},
                {"episodeId":"e1","title":"Folge 1","episode":1,"duration":600,"mp3":"$audio"}]}"""
            "/podcasts/search" -> """{"playables":[{"id":"p1","name":"Krimi-Podcast","logo300x300":"s.jpg","logo630x630":"b.jpg"}],"totalCount":1}"""
            "/podcasts/episodes/search" -> """{"episodes":[{"id":"e7","title":"Der siebte Fall","parentId":"p1",
                "parentTitle":"Krimi am Abend","duration":90,"publishDate":1700000000,"url":"$audio"}],"totalCount":1}"""
            else -> null
        }
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
            .code(if (body == null) 404 else 200).message("OK")
            .body((body ?: "").toResponseBody("application/json".toMediaType())).build()
    }.build()

    private lateinit var database: PodcastDatabase

    /** The main screen over an empty podcast database and the feed above. */
    private fun startMain(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
        loadKoinModules(module {
            single<PodcastDatabase> { database }
            single<OkHttpClient> { localFeed }
        })
        services = bindOwnServices(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * A podcast's link (app://podcast, as the player sheet opens it) of a podcast not stored yet:
     * its feed is fetched, the podcast stored for the next time, and its episodes listed.
     */
    @Test
    fun linkOfAnUnstoredPodcastFetchesAndStoresIt() {
        val activity = startMain()
        activity.getNavController().navigate(Uri.parse("app://podcast?podcastId=p1"))
        assertEquals(R.id.melvaTraFragment, activity.getNavController().currentDestination?.id)
        awaitLaidOutNode(activity.window.decorView) { it.text() == "Folge 1" }
        assertEquals("Krimi am Abend", runBlocking { database.podcastDao().observePodcastById("p1") }?.title)
        database.close()
    }

    /** A podcast whose feed fails leaves its page. */
    @Test
    fun podcastWhoseFeedFailsLeavesItsPage() {
        val activity = startMain()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.podcastMainFragment
        click(awaitLaidOutNode(activity.window.decorView) { it.text() == "Hörspiel" })
        assertEquals(R.id.podcastMainFragment, awaitDestination(activity.getNavController(), R.id.podcastMainFragment))
        database.close()
    }

    @Test
    fun podcastTabListsPodcastsOpensOneAndPlaysAnEpisode() {
        val activity = startMain()
        val context = activity.application
        val navController = activity.getNavController()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.podcastMainFragment
        val root = activity.window.decorView

        click(awaitLaidOutNode(root) { it.text() == "Krimi am Abend" })
        assertEquals(R.id.melvaTraFragment, navController.currentDestination?.id)
        awaitLaidOutNode(root) { it.text() == "Folge 1" }
        val episode = awaitLaidOutNode(root) { it.text() == "Folge 2" }

        val row = generateSequence(episode) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val play = descendants(row).first { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                .contains(context.getString(R.string.podcast_player_play_pause))
        }
        // How far the player sheet opens (0 is collapsed, 1 expanded; the player hides it again
        // once the empty test file fails to play).
        var opened = -1f
        activity.navigationHelper!!.bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
            override fun onSlide(bottomSheet: View, slideOffset: Float) { opened = maxOf(opened, slideOffset) }
        })
        click(play)
        val player = (services.single { it is MediaSessionService } as MediaSessionService).sessions.single().player
        repeat(100) {
            if (player.currentMediaItem == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }
        assertEquals("e2", player.currentMediaItem?.mediaId)
        assertTrue(player.playWhenReady)
        // The page's OpenPlayer effect opens the player sheet.
        repeat(50) { if (opened <= 0f) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue("the player sheet does not open", opened > 0f)
        // The collapsed player sheet shows the mini player; expanded, the full player in its place
        // (the motion layout moves its views as it draws).
        val sheet = activity.navigationHelper!!
        val motion = sheet.binding.motionLayout
        val frame = Canvas(Bitmap.createBitmap(motion.width, motion.height, Bitmap.Config.ARGB_8888))
        sheet.collapse()
        motion.draw(frame)
        assertEquals(1f, sheet.binding.miniPlayer.alpha)
        assertEquals(0f, sheet.binding.playerContent.alpha)
        sheet.setSlideOffset(1f)
        motion.draw(frame)
        assertEquals(0f, sheet.binding.miniPlayer.alpha)
        assertEquals(1f, sheet.binding.playerContent.alpha)
        sheet.collapse()

        // A tap on an episode: the page's OpenEpisode effect, handled by the fragment, opens its sheet.
        click(awaitLaidOutNode(root) { it.text() == "Folge 1" })
        assertEquals(R.id.episodeDetailBottomSheet, awaitDestination(navController, R.id.episodeDetailBottomSheet))
        database.close()
    }

    /**
     * The search on the tab: a query in the search field lists the podcasts and episodes found under
     * their hit counts; a found episode opens its detail sheet, a found podcast its page.
     */
    @Test
    fun searchOnTheTabFindsPodcastsAndEpisodes() {
        val activity = searchOnTheTab("Krimi")
        val navController = activity.getNavController()
        val root = activity.window.decorView
        awaitLaidOutNode(root) { it.text() == "1 Podcasts" }
        awaitLaidOutNode(root) { it.text() == "1 Folgen" }

        click(awaitLaidOutNode(root) { it.text() == "Der siebte Fall" })
        assertEquals(R.id.episodeDetailBottomSheet, navController.currentDestination?.id)
        navController.popBackStack()
        click(awaitLaidOutNode(root) { it.text() == "Krimi-Podcast" })
        assertEquals(R.id.melvaTraFragment, awaitDestination(navController, R.id.melvaTraFragment))
        database.close()
    }

    /** A search without a network says so under each list; its retry, once online, finds them. */
    @Test
    fun offlineSearchOffersARetry() {
        searchOffline = true
        val activity = searchOnTheTab("Krimi")
        val root = activity.window.decorView
        awaitLaidOutNode(root) { it.text() == activity.getString(R.string.widgets_offline_title) }

        searchOffline = false
        click(awaitLaidOutNode(root) { it.text() == activity.getString(R.string.calendar_retry) })
        awaitLaidOutNode(root) { it.text() == "Krimi-Podcast" }
        database.close()
    }

    /** The main screen's podcast tab with [query] typed into its search field. */
    private fun searchOnTheTab(query: String): MainActivity {
        val activity = startMain()
        activity.getBinding().bottomNavigation.selectedItemId = R.id.podcastMainFragment
        val field = awaitLaidOutNode(activity.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        return activity
    }

    /** The current destination once it is [id] (effects reach the fragment on later loops), or after 2.5 s. */
    private fun awaitDestination(navController: NavController, id: Int): Int? {
        repeat(50) {
            if (navController.currentDestination?.id != id) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return navController.currentDestination?.id
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun descendants(node: SemanticsNode): Sequence<SemanticsNode> =
        node.children.asSequence().flatMap { sequenceOf(it) + descendants(it) }

    private fun click(node: SemanticsNode) {
        val target = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}



