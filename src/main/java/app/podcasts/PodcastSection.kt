package app.podcasts

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

/** One section of the podcast page: a stored podcast list ([id] is its id) with its podcasts. */
data class PodcastSection(
    val id: String,
    val type: PodcastSectionType,
    val title: String,
    val items: List<PodcastItem>,
)
