package de.dorvonor.oneplatform.features.podcasts.ui.main

/**
 * The podcast tab's own view model: the pager's search query (podcast.main's BeltaTecViewModel,
 * whose query flow the tab's search collectors read).
 */
typealias PodcastMainViewModel = podcast.main.BeltaTecViewModel
