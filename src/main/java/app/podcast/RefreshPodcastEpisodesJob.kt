package app.podcast

import app.database.EpisodeDao
import androidx.paging.LoadType as PageLoadType
import app.remote.toEpisodeData
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast

suspend fun PodcastRepository.refreshPodcastEpisodesJob(loadType: PageLoadType, podcast: Podcast) {
    val podcastId: String = this.podcastId
    val episodeDao: EpisodeDao = this.dao
    // Only REFRESH removes the podcast's stored episodes before the insert. Appends add episodes
    // and leave existing rows untouched.
    if (loadType == PageLoadType.REFRESH) {
        // Room runs it directly inside an open transaction, else on its transaction dispatcher.
        episodeDao.deleteEpisodes(podcastId)
    }
    val episodes = podcast.latestEpisodes.map { it.toEpisodeData(podcastId) }
    // Same dispatch rule as above, now for the insert.
    episodeDao.insertEpisodes(episodes)
}
