package de.dorvonor.oneplatform.features.podcasts

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.room.Room
import app.beltatec.BeltaTecViewModel
import app.podcast.BeltaTecRepository
import app.podcast2.PodcastRepository
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.ui.main.PodcastViewModel
import java.io.File
import network.lazyToRetrofit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import podcast.LanguageDataSource
import podcast.LanguageRepository
import podcast.api.PodcastApi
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
    // As ModuleDefinitions (3): a schema change drops the stored podcasts instead of failing to
    // open; the file name is "podcastDatabase".
    single<PodcastDatabase> {
        Room.databaseBuilder(androidContext(), PodcastDatabase::class.java, "podcastDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }
    // ModuleDefinitions (4), which app.podcast.media.ServiceResolver (1) resolves for the audio
    // service, which reads the episodes through it: the podcast media cache, files under cacheDir/podcast, nothing evicted by policy,
    // its index in Media3's exoplayer_internal.db (app/podcast/PodcastCacheManager.kt is a
    // decompiled copy of this SimpleCache).
    single { SimpleCache(File(androidContext().cacheDir, "podcast"), NoOpCacheEvictor(), StandaloneDatabaseProvider(androidContext())) }
    // ModuleDefinitions (5).
    factory { get<PodcastDatabase>().podcastDao() }
    factory { get<PodcastDatabase>().episodeDao() }
    // The podcast feeds, on the shared client and the app's Json converter, as EpisodeRepository
    // builds its own.
    single<PodcastApi> { get<OkHttpClient>().lazyToRetrofit(get(Qualifiers.serializer)).create(PodcastApi::class.java) }
    viewModel { PodcastViewModel(get(), get()) }
}
