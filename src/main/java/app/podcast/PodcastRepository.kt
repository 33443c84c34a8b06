/*
 * Serves as the Paging RemoteMediator for one podcast's episodes. Each load picks an API page from
 * the load type and the paging state, fetches that page, and inside one Room transaction hands it
 * to refreshPodcastEpisodesJob, which clears the stored episodes on refresh and inserts the new
 * ones. The pager reads EpisodeWithPosition rows from the database, so fetched episodes reach it
 * only through these writes.
 */
package app.podcast

import app.database.EpisodeDao
import androidx.paging.PagingState as GetRefreshKeyParams
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import androidx.paging.RemoteMediator.MediatorResult.Error as LoadError
import androidx.paging.RemoteMediator.MediatorResult.Success as LoadSuccess
import androidx.paging.LoadType as PageLoadType
import androidx.room.withTransaction
import de.dorvonor.oneplatform.data.remote.podcast.model.Episode
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import java.util.concurrent.CancellationException
import relations.EpisodeWithPosition
import podcast.EpisodeRepository

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class PodcastRepository(
    val podcastId: String,
    podcastDatabase: PodcastDatabase,
    val api: EpisodeRepository
) :
    RemoteMediator<Int, EpisodeWithPosition>() {
    val database: PodcastDatabase = podcastDatabase;
    val dao: EpisodeDao = podcastDatabase.episodeDao();
    override suspend fun load(type: PageLoadType, state: GetRefreshKeyParams<Int, EpisodeWithPosition>): MediatorResult {
        val result: Result<MediatorResult> = try {
            // The LoadType ordinals are REFRESH, PREPEND and APPEND. Refresh starts at page 0 and
            // prepend always ends at once. Append requests the page stored on the last loaded
            // episode, or ends when nothing is loaded yet.
            val page: Int = when (type.ordinal) {
                0 -> {
                    0
                }

                1 -> {
                    return LoadSuccess(true)
                }

                2 -> {
                    val last = state.lastItemOrNull()
                    if (last != null) {
                        last.episode.page
                    } else return LoadSuccess(true);
                }

                else -> throw NoWhenBranchMatchedException()
            }
            val podcast: Podcast = this.api.api.getPodcast(podcastId, page) as Podcast
            this.database.withTransaction { refreshPodcastEpisodesJob(type, podcast) }
            val episode: Episode? = podcast.latestEpisodes.lastOrNull()
            // Paging ends once the last episode of the page has episode number 1. An empty page
            // gives null here and so reports that there is more to load.
            Result.success(LoadSuccess(episode != null && episode.episode == 1))
        } catch (e: Throwable) {
            // Cancellation is rethrown so that the coroutine stops; every other error reaches
            // Paging as a LoadError.
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }
        return result.exceptionOrNull()?.let { LoadError(it) } ?: result.getOrThrow()
    }
}
