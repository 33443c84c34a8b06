package app.melvatra

import de.dorvonor.oneplatform.features.podcasts.ui.melvatra.EpisodeFilter

// Intent events from UI

data class OnFilterPodcastItems(val filter: EpisodeFilter) : PodcastSource()
