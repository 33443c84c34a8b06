package app.melvatra

/**
 * Effect that closes the podcast page: its handler (PodcastEventHandlerJob) pops the back stack.
 */
data object GoBack : MelvaTraSink()
