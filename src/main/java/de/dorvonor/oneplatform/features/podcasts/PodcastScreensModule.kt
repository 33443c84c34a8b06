package de.dorvonor.oneplatform.features.podcasts

import app.melvatra.MelvaTraFragmentArgs
import app.melvatra.MelvaTraViewModel
import app.podcast.PodcastRepository2
import app.podcast.detail.EpisodeDetailBottomSheetArgs
import app.podcast.detail.EpisodeDetailViewModel
import app.podcast2.EpisodePositionUseCases
import app.podcast2.EpisodeSource
import app.podcast2.PlayEpisode
import app.podcast2.PlaylistStore
import app.podcast2.UseCaseHolderA
import app.podcast2.UseCaseHolderF
import de.dorvonor.oneplatform.features.podcasts.ui.main.EpisodeViewModel
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastMainViewModel
import de.dorvonor.oneplatform.features.podcasts.ui.player.PodcastPlayerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import podcast.EpisodeRepository
import qualifiers.Qualifiers

/**
 * The podcast tab, as DefinitionDispatcher (13 to 15, 19) and ModuleFactories (3) build its
 * parts: the feeds' episode client on the shared HTTP client and the app's Json converter, the
 * podcast repository over it and the podcast database, the episode player's queue, and the view
 * models of the tab, the podcast page (built with its navigation arguments) and the episode sheet.
 */
val podcastScreensModule = module {
    single { EpisodeRepository(get(), get(Qualifiers.serializer), get()) }
    single { PodcastRepository2(get(), get()) }
    factory { PlaylistStore(get()) }
    factory { EpisodeSource(get()) }
    factory { PlayEpisode(get(), get(), get()) }
    factory { UseCaseHolderA(get()) }
    factory { UseCaseHolderF(get()) }
    factory { EpisodePositionUseCases(get()) }
    viewModel { EpisodeViewModel(get()) }
    viewModel { PodcastPlayerViewModel(androidContext()) }
    viewModel { PodcastMainViewModel() }
    viewModel { params ->
        val args = params.get<MelvaTraFragmentArgs>()
        MelvaTraViewModel(androidContext(), args.podcastId, args.podcastItem, get(), get(), get())
    }
    viewModel { params ->
        val args = params.get<EpisodeDetailBottomSheetArgs>()
        EpisodeDetailViewModel(androidContext(), args.podcastEpisode, args.podcastItem, get(), get())
    }
}
