package de.dorvonor.oneplatform.features.podcasts

import app.beltatec.BeltaTecViewModel
import app.podcast.BeltaTecRepository
import app.podcast2.PodcastRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import podcast.LanguageDataSource
import podcast.LanguageRepository
import qualifiers.Qualifiers

/**
 * The podcast definitions of LambdaDispatcher (2) whose classes are in the build: the radio
 * podcast search (BeltaTec) page's view model over its repository, which pages RadioSearchApi
 * through LanguageRepository (built as ModuleFactories (4) builds it, on the shared HTTP client and
 * the app's Json converter). LambdaDispatcher gives way to this module once it is in the build.
 */
val podcastsModule = module {
    single { LanguageRepository(get(), get(Qualifiers.serializer)) } bind LanguageDataSource::class
    factory { BeltaTecRepository(get()) }
    factory { PodcastRepository() }
    viewModel { BeltaTecViewModel(get(), get()) }
}
