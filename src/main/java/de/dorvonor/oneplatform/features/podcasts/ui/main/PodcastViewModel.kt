package de.dorvonor.oneplatform.features.podcasts.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.PodcastDao
import app.podcasts.PodcastSection
import app.podcasts.PodcastSectionType
import app.remote.toEpisodeData
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList
import de.dorvonor.oneplatform.data.remote.podcast.model.Type
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import podcast.PodcastEntity
import podcast.PodcastListEntity
import podcast.PodcastListType
import podcast.PodcastListWithPodcasts
import podcast.PodcastWithEpisodes
import podcast.api.PodcastApi
import timber.log.Timber

/**
 * The podcast page's lists: [stateFlow] shows the podcast lists stored in the podcast database as
 * sections (AppConfigBlock (12)'s mapping), and [load] replaces them with the feed's current
 * lists (as PodcastRepository2.loadPodcastListsJob reads them).
 */
class PodcastViewModel(
    private val podcastDao: PodcastDao,
    private val api: PodcastApi,
) : ViewModel() {

    val stateFlow: StateFlow<List<PodcastSection>> = podcastDao.getPodcastLists()
        .map { lists -> lists.toSections() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Fetches the podcast lists; when that fails the stored lists stay shown. */
    suspend fun load() {
        val lists = try {
            api.getPodcastList()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.e(e, "Could not load the podcast lists")
            return
        }
        podcastDao.replacePodcastLists(lists.mapNotNull { it.toEntities() })
    }

    private fun PodcastList.toEntities(): PodcastListWithPodcasts? {
        val title = title
        val type = type
        if (title == null || type == null) {
            Timber.e(IllegalArgumentException("PodcastList type or title is null: $this"))
            return null
        }
        val listType = when (type) {
            Type.HIGHLIGHT -> PodcastListType.HIGHLIGHT
            Type.LIST -> PodcastListType.LIST
        }
        // Each load stores the lists under new ids; their podcasts carry the same id.
        val id = UUID.randomUUID()
        val podcasts = podcasts.map { podcast ->
            PodcastWithEpisodes(
                PodcastEntity(
                    podcast.id, id, podcast.title, podcast.description, podcast.totalCount,
                    podcast.thumbnail300, podcast.thumbnail630, podcast.thumbnailHighlight,
                ),
                podcast.latestEpisodes.map { it.toEpisodeData(podcast.id) },
            )
        }
        return PodcastListWithPodcasts(PodcastListEntity(id, title, listType), podcasts)
    }

    /** Item positions restart at 0 in each section; the section's place is its group index. */
    private fun List<PodcastListWithPodcasts>.toSections(): List<PodcastSection> =
        mapIndexed { groupIndex, group ->
            val info = group.podcastList
            val type = when (info.type) {
                PodcastListType.HIGHLIGHT -> PodcastSectionType.HIGHLIGHT
                PodcastListType.LIST -> PodcastSectionType.LIST
            }
            val items = group.podcasts.mapIndexed { itemIndex, wrapper ->
                val podcast = wrapper.podcast
                PodcastItem(
                    podcast.id, podcast.title, itemIndex, groupIndex, podcast.description,
                    podcast.thumbnailSmall, podcast.thumbnailBig, podcast.thumbnailHighlight,
                )
            }
            PodcastSection(info.id.toString(), type, info.title, items)
        }
}
