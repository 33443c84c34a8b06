/*
 * Packs many unrelated one-argument functions into one class, and the constructor index picks
 * which body invoke runs. The Koin module builders register podcast, e-paper and audio
 * definitions. Small option bodies add a secondary type to a bean definition. The rest set up
 * Compose modifiers and WebViews, restore a WebViewState from a map, release a player, pass JSON
 * and HTTP client configuration to Sourcepoint helpers, or map a value trivially. The podcast
 * builder creates further instances of this class (cases 3 to 5) as definition options, so each
 * index number must keep its meaning. The file-level OptIn and Suppress let the code reach Koin
 * internals such as indexPrimaryType, _createdAtStart, eagerInstances and mappings.
 */
@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambdas

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.work.ListenableWorker
import audio.ArticleAudioPlayer
import audio.AudioPlaybackState
import audio.AudioPlayer
import audioui.AudioPlayerViewModel
import binding.DefinitionBinding
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebViewState
import com.sourcepoint.cmplibrary.data.network.converter.configureConverterJson
import com.sourcepoint.mobile_core.network.SourcepointClient
import com.sourcepoint.mobile_core.network.configureJson
import com.sourcepoint.mobile_core.network.configureJsonDefaults
import com.sourcepoint.mobile_core.network.configureWrapClientTimeoutError
import core.CoreDefinitions
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.worker.CleanupOldEditionsWorker
import de.dorvonor.oneplatform.features.epaper.worker.DeleteEditionWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionPeriodicWorker
import de.dorvonor.oneplatform.features.epaper.worker.DownloadEditionWorker
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import epaperapi.EpaperApi
import epaperdata.EditionRepository
import epaperdata.EditionStorage
import epaperdata.EpaperSettings
import epaperdomain.CleanupEditionsUseCase
import epaperdomain.DeleteEditionUseCase
import epaperdomain.DownloadEditionUseCase
import epaper.download.EditionDownloader
import epaperdomain.EditionDownloaderImpl
import epaperdomain.GetArticlesUseCase
import epaperdomain.GetBookmarksUseCase
import epaperdomain.GetEditionUseCase
import epaperdomain.GetEditionsUseCase
import epaperdomain.GetPagesUseCase
import epaperdomain.SearchArticlesUseCase
import epaperdomain.ToggleBookmarkUseCase
import epaperdownload.DownloadProgressViewModel
import epaperdownload.DownloadViewModel
import epaperpages.ArticleViewModel
import epaperpages.BookmarksViewModel
import epaperpages.PageItem
import epaperpages.PageOverviewViewModel
import epaperpages.PagesViewModel
import epapersearch.EpaperSearchViewModel
import epaperui.EditionArchiveViewModel
import epaperui.EditionListViewModel
import epaperui.EditionReaderViewModel
import epaperui.EpaperSettingsViewModel
import feature.FeatureDefinitions
import io.beyondwords.player.BeyondWordsPlayer
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import kotlin.reflect.KClass
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.JsonBuilder
import options.DefinitionOptions
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.ext.getFullName
import podcastapi.PodcastApi
import podcastdata.EpisodeRepository
import podcastdata.PlaybackRepository
import podcastdata.PodcastRepository
import app.melvatra.MelvaTraViewModel
import podcastdomain.AddToQueueUseCase
import podcastdomain.GetCategoriesUseCase
import podcastdomain.GetEpisodesUseCase
import podcastdomain.GetPodcastsUseCase
import podcastdomain.MarkEpisodePlayedUseCase
import podcastdomain.ObservePlaybackUseCase
import podcastdomain.PodcastDownloadSource
import podcastdomain.PodcastDownloadSourceImpl
import podcastdomain.PodcastProgressSource
import podcastdomain.PodcastProgressSourceImpl
import podcastdomain.PodcastSubscriptionSource
import podcastdomain.PodcastSubscriptionSourceImpl
import podcastdomain.SearchPodcastsUseCase
import podcastdomain.ToggleFavoriteUseCase
import podcastepisodes.EpisodeListViewModel
import podcastfavorites.PodcastFavoritesViewModel
import podcastoverview.PodcastOverviewLoading
import podcastoverview.PodcastOverviewState
import podcastoverview.PodcastOverviewViewModel
import podcastplayer.PodcastPlayerViewModel
import podcastqueue.PodcastQueueViewModel
import beltatec.BeltaTecViewModel
import provider.ProviderDefinitions
import registration.RegistrationSupport
import screenstate.EmptyScreenState
import screenstate.ScreenState
import shared.SharedDefinitions
import support.DefinitionSupport

/**
 * Merged single-argument lambdas, selected by [caseIndex].
 */
class LambdaDispatcher(val caseIndex: Int) : (Any?) -> Any? {

   /**
    * Runs the body chosen by caseIndex. Every branch first casts p1 to the type it expects, so a
    * wrong type or null for a given index throws at that cast before the body runs. Indexes 0 to
    * 28 have their own branch; any other value, negative ones included, falls to the last branch,
    * which needs a List. Branches that only configure something return Unit, so an instance can
    * stand in for a lambda that returns Unit.
    */
   override fun invoke(p1: Any?): Any? {

      when (caseIndex) {
         // Ignores the state beyond the cast and always returns a new ContentLambdas with index 0.
         0 -> {
            p1 as ContentState

            return ContentLambdas(0)
         }

         // Maps any ScreenState, whatever it holds, to the shared EmptyScreenState object.
         1 -> {
            p1 as ScreenState

            return EmptyScreenState
         }

         // Builds the podcast module. View models, the API, use cases and the three source
         // implementations become factories, which create a new instance per request. Databases
         // and repositories become singletons.
         2 -> {
            p1 as Module

            // Every definition in this module uses the root scope qualifier, so none is tied to a
            // narrower Koin scope.
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val factoryKind = Kind.Factory
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PodcastOverviewViewModel::class, null, CoreDefinitions(29), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MelvaTraViewModel::class, null, FeatureDefinitions(0), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BeltaTecViewModel::class, null, FeatureDefinitions(1), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EpisodeListViewModel::class, null, FeatureDefinitions(2), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PodcastPlayerViewModel::class, null, SharedDefinitions(21), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PodcastQueueViewModel::class, null, SharedDefinitions(22), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PodcastFavoritesViewModel::class, null, SharedDefinitions(23), factoryKind)))
            val singletonKind = Kind.Singleton
            val databaseFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, PodcastDatabase::class, null, FeatureDefinitions(3), singletonKind), p1)
            // The module's createdAtStart flag is read once and reused for every singleton below.
            // Only when it is set are the singleton factories queued in eagerInstances, so Koin
            // builds them at start rather than on first request.
            val createdAtStart = p1._createdAtStart
            if (createdAtStart) {
               p1.eagerInstances.add(databaseFactory)
            }
            val repositoryFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, PodcastRepository::class, null, FeatureDefinitions(4), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(repositoryFactory)
            }
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PodcastApi::class, null, FeatureDefinitions(5), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetPodcastsUseCase::class, null, SharedDefinitions(11), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetEpisodesUseCase::class, null, SharedDefinitions(12), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetCategoriesUseCase::class, null, SharedDefinitions(13), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SearchPodcastsUseCase::class, null, SharedDefinitions(14), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ObservePlaybackUseCase::class, null, SharedDefinitions(15), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AddToQueueUseCase::class, null, SharedDefinitions(16), factoryKind)))
            // Case 4 of this class appends PodcastProgressSource to a bean definition's secondary
            // types. It is passed through applyOptions with the KoinDefinition of
            // PodcastProgressSourceImpl so that the definition also carries the interface type.
            // Cases 5 and 3 follow the same pattern for subscriptions and downloads.
            val bindProgressSource = LambdaDispatcher(4)
            val progressFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, PodcastProgressSourceImpl::class, null, SharedDefinitions(8), factoryKind), p1)
            DefinitionOptions.applyOptions(KoinDefinition(p1, progressFactory), bindProgressSource)
            val bindSubscriptionSource = LambdaDispatcher(5)
            val subscriptionFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, PodcastSubscriptionSourceImpl::class, null, SharedDefinitions(9), factoryKind), p1)
            DefinitionOptions.applyOptions(KoinDefinition(p1, subscriptionFactory), bindSubscriptionSource)
            val bindDownloadSource = LambdaDispatcher(3)
            val downloadFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, PodcastDownloadSourceImpl::class, null, SharedDefinitions(10), factoryKind), p1)
            DefinitionOptions.applyOptions(KoinDefinition(p1, downloadFactory), bindDownloadSource)
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, MarkEpisodePlayedUseCase::class, null, SharedDefinitions(17), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ToggleFavoriteUseCase::class, null, SharedDefinitions(18), factoryKind)))
            // Playback and episode repositories are singletons, so their consumers share one
            // instance per Koin context. They follow the same createdAtStart rule as the database.
            val playbackFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, PlaybackRepository::class, null, SharedDefinitions(19), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(playbackFactory)
            }
            val episodeFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, EpisodeRepository::class, null, SharedDefinitions(20), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(episodeFactory)
            }

            return Unit
         }

         // Option body for a bean definition: builds a new list from the existing secondary types
         // plus PodcastDownloadSource and assigns it back, so earlier secondary types are kept.
         // Running it twice on one definition lists the type twice.
         3 -> {
            p1 as BeanDefinition<*>

            p1.secondaryTypes = p1.secondaryTypes + PodcastDownloadSource::class

            return Unit
         }

         // Same as case 3, adding PodcastProgressSource; the podcast module passes it for the
         // progress source.
         4 -> {
            p1 as BeanDefinition<*>

            p1.secondaryTypes = p1.secondaryTypes + PodcastProgressSource::class

            return Unit
         }

         // Same as case 3, adding PodcastSubscriptionSource; the podcast module passes it for the
         // subscription source.
         5 -> {
            p1 as BeanDefinition<*>

            p1.secondaryTypes = p1.secondaryTypes + PodcastSubscriptionSource::class

            return Unit
         }

         // Returns four spaces followed by the string form of the function's KClass, which gives
         // an indented line of text.
         6 -> {
            p1 as Function<*>

            return "    " + p1::class
         }

         // Accepts a WebView and returns Unit without changing it; only the cast can fail.
         7 -> {
            p1 as WebView

            return Unit
         }

         // Like case 7: accepts a WebView and returns Unit without touching it.
         8 -> {
            p1 as WebView

            return Unit
         }

         // Rebuilds a WebViewState from a saved map. A fresh NavigatorOnly state gets its title,
         // last loaded URL and view Bundle from the keys "pagetitle", "lastloaded" and "bundle".
         9 -> {
            p1 as Map<*, *>

            val state = WebViewState(WebContent.NavigatorOnly)
            // A missing key reads as null and is stored as null. A present value of another type
            // makes the cast throw ClassCastException.
            state.pageTitle = p1["pagetitle"] as String?
            state.lastLoadedUrl = p1["lastloaded"] as String?
            state.viewState = p1["bundle"] as Bundle?

            return state
         }

         // Like case 7: accepts a WebView and returns Unit without touching it.
         10 -> {
            p1 as WebView

            return Unit
         }

         // Builds the e-paper module. The API, repository, settings and database are singletons.
         // View models and use cases are factories. Four workers and the edition downloader each
         // also get a second mapping under an extra type.
         11 -> {
            p1 as Module

            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singletonKind = Kind.Singleton
            val apiFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, EpaperApi::class, null, FeatureDefinitions(7), singletonKind), p1)
            // As in the podcast module, each singleton below is queued for eager creation only
            // when this flag is set.
            val createdAtStart = p1._createdAtStart
            if (createdAtStart) {
               p1.eagerInstances.add(apiFactory)
            }
            val repositoryFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, EditionRepository::class, null, FeatureDefinitions(8), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(repositoryFactory)
            }
            val settingsFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, EpaperSettings::class, null, ProviderDefinitions(6), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(settingsFactory)
            }
            val factoryKind = Kind.Factory
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionListViewModel::class, null, ProviderDefinitions(7), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionReaderViewModel::class, null, ProviderDefinitions(8), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EpaperSettingsViewModel::class, null, ProviderDefinitions(9), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionArchiveViewModel::class, null, ProviderDefinitions(10), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EpaperSearchViewModel::class, null, ProviderDefinitions(11), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PagesViewModel::class, null, FeatureDefinitions(9), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, PageOverviewViewModel::class, null, FeatureDefinitions(10), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ArticleViewModel::class, null, FeatureDefinitions(11), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, BookmarksViewModel::class, null, FeatureDefinitions(12), factoryKind)))
            DefinitionSupport.registerFactory(BeanDefinition(rootQualifier, DownloadViewModel::class, null, FeatureDefinitions(13), factoryKind), p1)
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DownloadProgressViewModel::class, null, FeatureDefinitions(14), factoryKind)))

            // Each worker is registered under its own type qualifier and additionally bound to ListenableWorker.
            val downloadWorkerFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, DownloadEditionWorker::class, TypeQualifier(DownloadEditionWorker::class), ProviderDefinitions(12), factoryKind), p1)
            // All four workers share ListenableWorker as their extra type, so only their
            // qualifiers tell their mapping keys apart.
            val downloadWorkerType = ListenableWorker::class
            val downloadWorkerDefinition = downloadWorkerFactory.beanDefinition
            // Records ListenableWorker on the definition's secondary types. The mappings entry
            // written below is what indexes the factory under that type.
            downloadWorkerDefinition.secondaryTypes = downloadWorkerDefinition.secondaryTypes + downloadWorkerType
            val downloadWorkerQualifier = downloadWorkerDefinition.qualifier
            val downloadWorkerKey = StringBuilder()
            DefinitionSupport.appendFullName(downloadWorkerType, downloadWorkerKey, ':')
            // A definition without a qualifier contributes an empty string here, which leaves two
            // colons side by side in the key.
            val downloadWorkerQualifierValue = downloadWorkerQualifier?.value ?: ""
            // The key is built from ListenableWorker's full name, the qualifier value and the
            // definition's scope qualifier, with ':' between the parts. A TypeQualifier's value is
            // its class's full name, so this key reads androidx.work.ListenableWorker, a colon,
            // the DownloadEditionWorker full name, a colon, then the root scope qualifier.
            val downloadWorkerMapping = DefinitionSupport.appendToString(downloadWorkerKey.append(downloadWorkerQualifierValue).append(':'), downloadWorkerDefinition.scopeQualifier, "toString(...)")
            val mappings = p1.mappings
            // Because each worker has its own qualifier, the four ListenableWorker keys differ.
            // With equal qualifiers, each assignment would replace the previous factory stored
            // under that key.
            mappings[downloadWorkerMapping] = downloadWorkerFactory

            val periodicWorkerFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, DownloadEditionPeriodicWorker::class, TypeQualifier(DownloadEditionPeriodicWorker::class), ProviderDefinitions(13), factoryKind), p1)
            val periodicWorkerType = ListenableWorker::class
            val periodicWorkerDefinition = periodicWorkerFactory.beanDefinition
            periodicWorkerDefinition.secondaryTypes = periodicWorkerDefinition.secondaryTypes + periodicWorkerType
            val periodicWorkerQualifier = periodicWorkerDefinition.qualifier
            val periodicWorkerKey = StringBuilder()
            DefinitionSupport.appendFullName(periodicWorkerType, periodicWorkerKey, ':')
            val periodicWorkerQualifierValue = periodicWorkerQualifier?.value ?: ""
            // Same key recipe as for the download worker, built inline with StringBuilder calls
            // and toString.
            val periodicWorkerMapping = periodicWorkerKey.append(periodicWorkerQualifierValue).append(':').append(periodicWorkerDefinition.scopeQualifier).toString()
            mappings[periodicWorkerMapping] = periodicWorkerFactory

            val deleteWorkerFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, DeleteEditionWorker::class, TypeQualifier(DeleteEditionWorker::class), ProviderDefinitions(14), factoryKind), p1)
            val deleteWorkerType = ListenableWorker::class
            val deleteWorkerDefinition = deleteWorkerFactory.beanDefinition
            deleteWorkerDefinition.secondaryTypes = deleteWorkerDefinition.secondaryTypes + deleteWorkerType
            val deleteWorkerQualifier = deleteWorkerDefinition.qualifier
            val deleteWorkerKey = StringBuilder()
            DefinitionSupport.appendFullName(deleteWorkerType, deleteWorkerKey, ':')
            val deleteWorkerQualifierValue = deleteWorkerQualifier?.value ?: ""
            val deleteWorkerMapping = deleteWorkerKey.append(deleteWorkerQualifierValue).append(':').append(deleteWorkerDefinition.scopeQualifier).toString()
            mappings[deleteWorkerMapping] = deleteWorkerFactory

            val cleanupWorkerFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, CleanupOldEditionsWorker::class, TypeQualifier(CleanupOldEditionsWorker::class), ProviderDefinitions(15), factoryKind), p1)
            val cleanupWorkerType = ListenableWorker::class
            val cleanupWorkerDefinition = cleanupWorkerFactory.beanDefinition
            cleanupWorkerDefinition.secondaryTypes = cleanupWorkerDefinition.secondaryTypes + cleanupWorkerType
            val cleanupWorkerQualifier = cleanupWorkerDefinition.qualifier
            val cleanupWorkerKey = StringBuilder()
            DefinitionSupport.appendFullName(cleanupWorkerType, cleanupWorkerKey, ':')
            val cleanupWorkerQualifierValue = cleanupWorkerQualifier?.value ?: ""
            val cleanupWorkerMapping = cleanupWorkerKey.append(cleanupWorkerQualifierValue).append(':').append(cleanupWorkerDefinition.scopeQualifier).toString()
            mappings[cleanupWorkerMapping] = cleanupWorkerFactory

            // EditionDownloaderImpl has no qualifier, so its EditionDownloader key has an empty
            // middle part. Any other entry later written under that same key would replace this
            // factory.
            val downloaderFactory = RegistrationSupport.indexFactory(BeanDefinition(rootQualifier, EditionDownloaderImpl::class, null, SharedDefinitions(27), factoryKind), p1)
            val downloaderType = EditionDownloader::class
            val downloaderDefinition = downloaderFactory.beanDefinition
            downloaderDefinition.secondaryTypes = downloaderDefinition.secondaryTypes + downloaderType
            val downloaderQualifier = downloaderDefinition.qualifier
            val downloaderKey = StringBuilder()
            DefinitionSupport.appendFullName(downloaderType, downloaderKey, ':')
            val downloaderQualifierValue = downloaderQualifier?.value ?: ""
            val downloaderMapping = downloaderKey.append(downloaderQualifierValue).append(':').append(downloaderDefinition.scopeQualifier).toString()
            mappings[downloaderMapping] = downloaderFactory

            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionStorage::class, null, SharedDefinitions(28), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetEditionsUseCase::class, null, SharedDefinitions(29), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetEditionUseCase::class, null, ProviderDefinitions(0), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetPagesUseCase::class, null, ProviderDefinitions(1), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetArticlesUseCase::class, null, ProviderDefinitions(2), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SearchArticlesUseCase::class, null, ProviderDefinitions(3), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DownloadEditionUseCase::class, null, ProviderDefinitions(4), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DeleteEditionUseCase::class, null, ProviderDefinitions(5), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CleanupEditionsUseCase::class, null, SharedDefinitions(24), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, GetBookmarksUseCase::class, null, SharedDefinitions(25), factoryKind)))
            p1.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ToggleBookmarkUseCase::class, null, SharedDefinitions(26), factoryKind)))
            // EpaperDatabase follows the same eager rule as the other singletons in this module.
            val databaseFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, EpaperDatabase::class, null, FeatureDefinitions(15), singletonKind), p1)
            if (createdAtStart) {
               p1.eagerInstances.add(databaseFactory)
            }

            return Unit
         }

         // Returns the class's fully qualified name through Koin's getFullName extension.
         12 -> {
            p1 as KClass<*>

            return p1.getFullName()
         }

         // Fixes the width at 240 dp after whatever modifiers are already chained on p1.
         13 -> {
            p1 as Modifier

            return p1.width(240.dp)
         }

         // Accepts a String and returns Unit; only the cast can fail.
         14 -> {
            p1 as String

            return Unit
         }

         // Builds the audio module: one ArticleAudioPlayer singleton and a factory for
         // AudioPlayerViewModel.
         15 -> {
            p1 as Module

            val rootQualifier = ScopeRegistry.rootScopeQualifier
            val singletonKind = Kind.Singleton
            val playerFactory = DefinitionSupport.indexSingle(BeanDefinition(rootQualifier, ArticleAudioPlayer::class, null, FeatureDefinitions(17), singletonKind), p1)
            // Unlike the podcast and e-paper modules, this adds the player to eagerInstances
            // without reading createdAtStart, so it is queued for eager creation in every case.
            p1.eagerInstances.add(playerFactory)
            // Both AudioPlayer and AudioPlaybackState are passed to bindAll for this one singleton
            // definition.
            DefinitionBinding.bindAll(KoinDefinition(p1, playerFactory), arrayOf<KClass<*>>(AudioPlayer::class, AudioPlaybackState::class))
            val factoryKind = Kind.Factory
            DefinitionSupport.registerFactory(BeanDefinition(rootQualifier, AudioPlayerViewModel::class, null, ProviderDefinitions(16), factoryKind), p1)

            return Unit
         }

         // Creates a new BeyondWordsPlayer for the given Context on every call; nothing is cached
         // here.
         16 -> {
            p1 as Context

            return BeyondWordsPlayer(p1)
         }

         // Tears down a BeyondWordsPlayer. It marks the player uninitialized, empties its queues,
         // cancels its coroutines and dismantles the media session bridge. It then empties and
         // collapses the view container and destroys the WebView.
         17 -> {
            p1 as BeyondWordsPlayer

            if (BeyondWordsPlayer.verboseLogging) {
               println("BeyondWordsPlayer:release")
            }
            // The flag is cleared first, then pending commands and listeners are emptied. Finally
            // the player's coroutine scope is cancelled, and coroutines launched in a cancelled
            // scope do not run.
            p1.isInitialized = false
            p1.pendingCommands.clear()
            p1.listeners.clear()
            p1.coroutineScope.cancel(null)
            val bridge = p1.mediaSessionBridge
            // The bridge may be absent. When it is present, its receiver is unregistered, and the
            // platform throws IllegalArgumentException if that receiver is not registered at that
            // moment.
            if (bridge != null) {
               val receiver = bridge.actionReceiver
               val context = bridge.context
               context.unregisterReceiver(receiver)
               bridge.webView.removeJavascriptInterface("MediaSessionBridge")
               bridge.coroutineScope.cancel(null)
               // The session is deactivated, released and dropped. Its notification is then
               // cancelled by id, and that step is skipped if the NotificationManager lookup
               // returns null.
               bridge.mediaSession?.isActive = false
               bridge.mediaSession?.release()
               bridge.mediaSession = null
               context.getSystemService(NotificationManager::class.java)?.cancel(bridge.notificationId)
            }
            // Nulling the bridge here and the WebView below means a second call skips both of
            // those blocks. It only repeats the flag, queue, scope and container steps.
            p1.mediaSessionBridge = null
            val container = p1.container
            container.removeAllViews()
            // The container must already have layout params, or this cast fails. The height is set
            // to 0 and the params are assigned back, because setLayoutParams is what makes the
            // view request a new layout.
            val layoutParams = container.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = 0
            container.layoutParams = layoutParams
            // The JavaScript interface is removed before destroy, and the field is nulled
            // afterwards so the destroyed WebView is not reached through the player again.
            p1.webView?.removeJavascriptInterface("PlayerViewBridge")
            p1.webView?.destroy()
            p1.webView = null

            return Unit
         }

         18 -> {
            p1 as Modifier

            // Stretches to the full available width; a fraction of 1.0f means all of it.
            return p1.fillMaxWidth(1.0f)
         }

         19 -> {
            p1 as Modifier

            // Padding is applied after the width, so it sits inside the 760 dp. The content gets
            // 760 - 2 × 24 = 712 dp.
            return p1.width(760.dp).padding(horizontal = 24.dp)
         }

         20 -> {
            p1 as WebView

            // Turns on JavaScript and DOM storage. WebView settings apply to content loaded after
            // they are set, so this must run before the page loads.
            p1.settings.javaScriptEnabled = true
            p1.settings.domStorageEnabled = true

            return Unit
         }

         21 -> {
            // Cases 21 to 26 pass the builder or config straight to a Sourcepoint library helper
            // and return whatever that helper returns.
            return configureConverterJson(p1 as JsonBuilder)
         }

         22 -> {
            return configureJson(p1 as JsonBuilder)
         }

         23 -> {
            return configureJsonDefaults(p1 as JsonBuilder)
         }

         24 -> {
            return SourcepointClient.configureClient(p1 as HttpClientConfig<*>)
         }

         25 -> {
            return SourcepointClient.configureTimeout(p1 as HttpTimeoutConfig)
         }

         26 -> {
            return configureWrapClientTimeoutError(p1 as ClientPluginBuilder<*>)
         }

         27 -> {
            p1 as PageItem

            // Returns the page item's id.
            return p1.id
         }

         28 -> {
            p1 as PodcastOverviewState

            // Replaces whatever overview state came in with a fresh loading state whose flag is
            // true.
            return PodcastOverviewLoading(true)
         }

         else -> {
            // Fallback for every caseIndex outside 0 to 28. It returns the same list unchanged and
            // throws at the cast if p1 is not a List.
            p1 as List<*>

            return p1
         }

      }
   }

}
