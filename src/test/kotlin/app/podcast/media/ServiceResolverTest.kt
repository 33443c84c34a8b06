package app.podcast.media

import androidx.media3.datasource.cache.SimpleCache
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.service.PodcastAudioService
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J20: the podcast audio service's dependencies as the app's Koin gives them: its media cache
 * (one SimpleCache for the app) and its podcast database.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceResolverTest {

    @Test
    fun theAudioServiceGetsTheAppsMediaCacheAndPodcastDatabase() {
        val controller = Robolectric.buildService(PodcastAudioService::class.java).create()
        val service = controller.get()

        val cache = ServiceResolver(service, 1)()
        assertTrue(cache is SimpleCache)
        assertSame(cache, ServiceResolver(service, 1)())
        assertTrue(ServiceResolver(service, 2)() is PodcastDatabase)

        (cache as SimpleCache).release()
        controller.destroy()
    }
}
