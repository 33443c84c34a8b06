/*
 * Fetches all podcast lists from the API and turns each into a PodcastListWithPodcasts: a
 * PodcastListEntity header plus its podcasts, each carrying its latest episodes as mapped by
 * UiHelpers.mapEpisodes. Lists that lack a type or a title are logged and left out.
 */
package app.podcast

import app.util5.UiHelpers
import de.dorvonor.oneplatform.data.remote.podcast.model.Podcast
import de.dorvonor.oneplatform.data.remote.podcast.model.PodcastList
import timber.log.Timber
import podcast.PodcastEntity
import podcast.PodcastListEntity
import podcast.PodcastListType
import podcast.PodcastListWithPodcasts
import podcast.PodcastWithEpisodes
import java.util.UUID

suspend fun PodcastRepository2.loadPodcastListsJob(): ArrayList<PodcastListWithPodcasts> {
    val podcastLists: List<PodcastList> = this.api.service.getPodcastLists() as List<PodcastList>
    val result: ArrayList<PodcastListWithPodcasts> = ArrayList()
    for (podcastList in podcastLists) {
        val title = podcastList.title
        val type = podcastList.type
        val section: PodcastListWithPodcasts?
        if (type != null && title != null) {
            // Ordinal 0 maps to HIGHLIGHT and 1 maps to LIST. Any other ordinal throws out of the
            // loop, so the lists already built in this call are lost as well.
            val listType = when (type.ordinal) {
                0 -> PodcastListType.HIGHLIGHT
                1 -> PodcastListType.LIST
                else -> throw NoWhenBranchMatchedException()
            }
            // A new random id is made on every call. The header and each PodcastEntity of this
            // list share it as their link, so the same remote list gets a different key on each
            // load.
            val uuid: UUID = UUID.randomUUID()
            val header = PodcastListEntity(uuid, title, listType)
            val podcasts = podcastList.podcasts.map { podcast: Podcast ->
                PodcastWithEpisodes(
                    PodcastEntity(
                        podcast.id, uuid, podcast.title, podcast.description,
                        podcast.totalCount, podcast.thumbnail300, podcast.thumbnail630,
                        podcast.thumbnailHighlight
                    ), UiHelpers.mapEpisodes(podcast.id, podcast.latestEpisodes)
                )
            }
            section = PodcastListWithPodcasts(header, podcasts)
        } else {
            Timber.e(IllegalArgumentException("PodcastList type or title is null: $podcastList"))
            section = null
        }
        if (section != null) {
            result.add(section)
        }
    }
    return result
}
