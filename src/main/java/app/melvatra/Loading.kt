package app.melvatra

/**
 * State of the podcast screen before its podcast is known: the episode list waits for [Loaded].
 */
internal data object Loading : PodcastSink()
