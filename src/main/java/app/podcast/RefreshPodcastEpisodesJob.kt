package app.podcast

import app.database.EpisodeDao
import androidx.paging.LoadType as PageLoadType
import app.util5.UiHelpers
import calls.CoRoutine
import kotlinx.coroutines.withContext
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import roomdb.TransactionScopeElement
import roomext.QueryDispatchers
import kotlin.coroutines.coroutineContext

suspend fun PodcastRepository.refreshPodcastEpisodesJob(loadType: PageLoadType, podcast: Podcast) {
    val podcastId: String = this.podcastId
    val episodeDao: EpisodeDao = this.dao
    // Only REFRESH runs the podcastId call before the insert. Appends add episodes and leave
    // existing rows untouched.
    if (loadType == PageLoadType.REFRESH) {
        val refreshCall = CoRoutine(episodeDao, 8, podcastId)
        val database = episodeDao.database
        // Runs directly inside an open transaction, else on the transaction or query dispatcher
        if (database.isOpen() && database.inTransaction()) {
            refreshCall.call()
        } else {
            // Reusing the enclosing transaction's dispatcher keeps the call inside that
            // transaction. Without one, the database's query dispatcher is used.
            val transactionElement: TransactionScopeElement? = coroutineContext[TransactionScopeElement.KEY]
            withContext(
                transactionElement?.dispatcher ?: QueryDispatchers.of(database)
            ) { refreshCall.call() }
        }
    }
    val episodes = UiHelpers.mapEpisodes(podcastId, podcast.latestEpisodes)
    val insertCall = CoRoutine(episodeDao, 10, episodes)
    val database = episodeDao.database
    // Same dispatch rule as above, now for the insert.
    if (database.isOpen() && database.inTransaction()) {
        insertCall.call()
        return
    }
    val transactionElement: TransactionScopeElement? = coroutineContext[TransactionScopeElement.KEY]
    withContext(
        transactionElement?.dispatcher ?: QueryDispatchers.of(database)
    ) { insertCall.call() }
}
