/*
 * Pairs a podcast with one of its episodes as a MelvaTraSink value.
 */
package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

data class OpenEpisode(val podcastItem: PodcastItem, val episode: PodcastEpisode) : MelvaTraSink()
