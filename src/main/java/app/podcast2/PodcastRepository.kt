package app.podcast2

import app.podcasts.model.BeltaTecItem
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/**
 * The podcasts the radio podcast search finds, as the podcast page opens them: a found podcast
 * becomes a [PodcastItem] outside the podcast list's groups, with its name and logos; the search
 * answers no description.
 */
class PodcastRepository {

    suspend fun getPodcast(item: BeltaTecItem): PodcastItem =
        PodcastItem(item.id, item.title, "", item.thumbnailSmall, item.thumbnailBig, null)
}
