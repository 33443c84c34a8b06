package de.dorvonor.oneplatform.features.podcasts

import app.podcast.search.BeltaTecViewModel
import app.podcast2.EpisodePlayer
import app.podcast2.PlaybackEpisodeRepository
import app.podcast2.SearchRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The radio episode search: its view model over the radio search service, and the play of a
 * found episode through the podcast player (the search result kept in the podcast database, then
 * queued as the podcast page queues its episodes).
 */
val podcastEpisodeSearchModule = module {
    factory { PlaybackEpisodeRepository(get()) }
    factory { SearchRepository(get()) }
    factory { EpisodePlayer(get(), get()) }
    viewModel { BeltaTecViewModel(androidContext(), get(), get(), get()) }
}
