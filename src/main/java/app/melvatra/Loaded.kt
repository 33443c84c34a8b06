/*
 * Sink state holding the loaded PodcastItem together with the filter currently applied.
 */
package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem
import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter

internal data class Loaded(
    val podcastItem: PodcastItem,
    val selectedFilter: EpisodeFilter
) : PodcastSink()
