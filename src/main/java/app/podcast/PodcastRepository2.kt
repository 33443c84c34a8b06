package app.podcast

import org.mobilenativefoundation.store.store5.StoreBuilder.Companion.from as OfflineCacheBuilder
import org.mobilenativefoundation.store.store5.SourceOfTruth.Companion.of as LocalSource
import org.mobilenativefoundation.store.store5.Fetcher.Companion.of as remoteSource
import podcast.EpisodeEntity
import podcast.PodcastEntity
import timber.log.Timber
import app.remote.toEpisodeData
import androidx.paging.PagingSource
import app.database.EpisodeDao
import app.database.pagingSource
import relations.EpisodeWithPosition
import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import kotlinx.coroutines.flow.flow
import podcast.EpisodeRepository
import java.time.ZoneId
import java.util.Date
import java.util.concurrent.CancellationException

// Repository for podcasts and their episodes, backed by the api and the local database
class PodcastRepository2(
    val api: EpisodeRepository,
    val database: PodcastDatabase
) {
    /**
     * Both daos are taken once when the repository is created and reused by every method.
     */
    private val podcastDao = database.podcastDao()
    private val episodeDao = database.episodeDao()

    // Cache that fetches episodes from the api and keeps them in the database
    val state = OfflineCacheBuilder(
        remoteSource { key: Pair<String, String> ->
            api.fetchEpisode(key.first, key.second)
        },
        LocalSource(
            reader = { key: Pair<String, String> ->
                flow { emit(episodeDao.observeEpisodeById(key.second)) }
            },
            { key: Pair<String, String>, fetched: Pair<Podcast, Episode> ->
                episodeDao.insertEpisode(fetched.second.toEpisodeData(key.first))
            }
        )
    ).build()

    // looks up an episode entity in the database by the given id
    suspend fun getPodcast(podcastId: String): PodcastEpisode? {
        val podcastEntity = episodeDao.observeEpisodeById(podcastId)
        // In case the entity has not been found in the database, this is only logged
        if (podcastEntity === null) {
            Timber.w("Could not find a podcast with the podcastId $podcastId in the database")
        }
        // in case of an entity, the mapped episode is returned, otherwise null
        val podcastPodcastEntity = podcastEntity?.let{ podcastEntity ->
            podcastEntity.toPodcastEpisode()
        }
        return podcastPodcastEntity
    }
    // this method returns the podcast item stored in the database under the given id
    suspend fun getPodcastItem(podcastId: String): PodcastItem? {
        val podcastEntity = podcastDao.observePodcastById(podcastId)
        // In case podcastEntity has not been found in the database, this is only logged
        if (podcastEntity === null) {
            Timber.e("Could not find a podcast with the podcastId $podcastId in the database")
        }
        // in case of podcastentity not null, a mapped podcast item is returned. In case of podcastEntity
        // null, null is returned
        return podcastEntity?.let { podcastItemEntity ->
            PodcastItem(
                podcastItemEntity.id,
                podcastItemEntity.title,
                0,
                0,
                podcastItemEntity.description,
                podcastItemEntity.thumbnailSmall,
                podcastItemEntity.thumbnailBig,
                podcastItemEntity.thumbnailHighlight
            )
        }
    }
    // the following method gets an episode from the database by its episodeId
    // or fetches the podcast and episode from the api, stores both and reads the episode again
    suspend fun getEpisode(podcastId: String, episodeId: String): PodcastEpisode? {
        val created = episodeDao.observeEpisodeById(episodeId)
        if (created != null) {
            return created.toPodcastEpisode()
        }
        // cancellation is passed on, every other error ends up in the result
        val result = try {
            Result.success(api.fetchEpisode(podcastId, episodeId))
        } catch (e: Throwable) {
            // Catching Throwable would otherwise turn a cancelled coroutine into a logged error
            // and a null result, so cancellation must be rethrown before it is wrapped.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result
            .exceptionOrNull()
            ?.let {
                Timber.e(it, "Error receiving episode")
            }
        // A failed or empty fetch returns null here, before anything is written, so the database
        // only changes after a successful fetch.
        val (podcast, episode) = result.getOrNull() ?: return null
        val ownerUid: String? = null
        // ownerUid is always null for podcasts stored by this method.
        val podcastEntity: PodcastEntity = PodcastEntity(  podcast.id,
            podcastListId = null,
            title = podcast.title,
            description = podcast.description,
            totalCount = podcast.totalCount,
            thumbnailSmall = podcast.thumbnail300,
            thumbnailBig = podcast.thumbnail630,
            thumbnailHighlight = podcast.thumbnailHighlight,
        )
        podcastDao.insertPodcast(podcastEntity)
        // The episode is stored under the podcastId argument, not under the id of the fetched
        // podcast.
        val entityPodcast =  episode.toEpisodeData(podcastId)
        episodeDao.insertEpisode(entityPodcast)
        // The result is read back from the database so it is mapped the same way as a stored
        // episode; if that read finds nothing, null is returned.
        val entityPodcastEpisode = episodeDao.observeEpisodeById(episodeId)
        return entityPodcastEpisode?.let { episodeWithPositionEntity -> episodeWithPositionEntity.toPodcastEpisode() }
    }
    // inserts an episode into the database
    suspend fun insertEpisode(podcastEpisode: PodcastEpisode) {
        // pubDate is taken as wall-clock time in the device's default zone, so the stored instant
        // depends on that zone.
        val pubDate = podcastEpisode.pubDate?.let { Date.from(it.atZone(ZoneId.systemDefault()).toInstant()) }
        // episode is always 0 here, and duration keeps whole seconds only: 2m 30.9s is stored as
        // 150.
        val result = EpisodeEntity(
            episodeId = podcastEpisode.episodeId,
            episode = 0,
            podcastId = podcastEpisode.podcastId,
            title = podcastEpisode.title,
            description = podcastEpisode.description,
            pubDate = pubDate,
            duration = podcastEpisode.duration.inWholeSeconds.toInt(),
            mp3 = podcastEpisode.mp3
        )
        database.episodeDao().insertEpisode(result)
    }
    suspend fun insertPodcast(podcastItem: PodcastItem){
        // A PodcastItem carries no episode count, so totalCount is stored as -1; thumbnailSmall
        // goes to thumbnail300 and thumbnailBig to thumbnail630.
        val podcastEntity = PodcastEntity(
            id = podcastItem.id,
            podcastListId = null,
            title = podcastItem.title,
            description = podcastItem.description,
            totalCount = -1,
            thumbnailSmall = podcastItem.thumbnailSmall,
            thumbnailBig = podcastItem.thumbnailBig,
            thumbnailHighlight = podcastItem.thumbnailHighlight,
        )
        database.podcastDao().insertPodcast(podcastEntity)
    }
    // Loads up to count episodes of a podcast following the given episode number or,
    // if backwards, preceding it, both in ascending order
    suspend fun getEpisodes(podcastId: String, from: Int, count: Int, backwards: Boolean):List<PodcastEpisode> {
        val episodes = if (!backwards){
            episodeDao.getSortedEpisodesAsc(podcastId, from, count)
        }
        else {
            episodeDao.getSortedEpisodesDesc(podcastId, from, count)
        }
        return episodes.map { episodeEntity ->
            episodeEntity.toPodcastEpisode()
        }
    }

    /** The episode table, as the player's position writes and the podcast page's pager use it. */
    val dao: EpisodeDao
        get() = episodeDao

    /** The stored episodes of [podcastId], newest first, as pages (see EpisodePagingSource). */
    fun pagingSource(podcastId: String): PagingSource<Int, EpisodeWithPosition> = episodeDao.pagingSource(podcastId)

    /**
     * The podcast [podcastId] as the podcast page shows it: the stored one, else the feed's first
     * page of it, stored for the next time; null when neither has it.
     */
    suspend fun loadOnce(podcastId: String): PodcastItem? {
        getPodcastItem(podcastId)?.let { return it }
        val podcast = try {
            api.api.getPodcast(podcastId, 0) as Podcast
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.e(e, "Could not load the podcast $podcastId")
            return null
        }
        podcastDao.insertPodcast(
            PodcastEntity(
                id = podcast.id,
                podcastListId = null,
                title = podcast.title,
                description = podcast.description,
                totalCount = podcast.totalCount,
                thumbnailSmall = podcast.thumbnail300,
                thumbnailBig = podcast.thumbnail630,
                thumbnailHighlight = podcast.thumbnailHighlight,
            )
        )
        return getPodcastItem(podcastId)
    }
}
