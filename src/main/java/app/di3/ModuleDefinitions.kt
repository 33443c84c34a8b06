/*
 * Acts as one two-argument function that picks its behaviour by a fixed integer index and serves
 * as the body of many dependency-injection definitions and small helper lambdas. Most branches
 * treat the first argument as a Koin scope and the second as a ParametersHolder, then build a view
 * model, repository, client or Room database from scoped lookups and caller-supplied parameters.
 * The other branches ignore the scope and act as pure helpers: they derive item keys, save web
 * page state, fold coroutine contexts, and build serializers. The index is fixed at construction,
 * so each instance always runs the same branch, and a missing required parameter fails the same
 * way in every branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di3

import android.os.Bundle
import android.webkit.WebView

import androidx.lifecycle.w_2

import appcontext.ContextHolder

import appqualifiers.Qualifiers

import appstate.StateHandle

import articles.ArticleViewModel
import app.ui4.ArticlesViewModel

import articletools.ArticleHelper

import app.auth.AuthRepository

import app.billing.AppStateViewModel
import app.billing.BillingManager

import app.billing2.BillingController

import app.edition.entity.BookmarkedArticle

import app.buildinfo.BuildInfo
import app.buildinfo.ClockProvider
import app.buildinfo.OutBoundFeedsUrl

import collections.PairMap

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import converterfactory.ConverterFactory

import converters.ConverterWrapper

import data.AppConfig
import data.DataRepository

import de.dorvonor.oneplatform.features.bookmark.data.db.BookmarkDatabase
import de.dorvonor.oneplatform.features.epaper.data.db.EpaperDatabase
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import de.dorvonor.oneplatform.features.podcasts.data.db.PodcastDatabase
import de.dorvonor.oneplatform.features.podcasts.model.PodcastEpisode
import de.dorvonor.oneplatform.features.podcasts.model.PodcastItem

import device.services.ActivityProvider
import device.services.ConnectivityFlowProvider

import dispatchers.DispatcherProvider

import app.epaper.data.EditionFileStore
import app.epaper.data.EpaperPrefsStore
import app.epaper.data.EpaperRepository

import epaperapi.ApiClient

import app.podcast.detail.EpisodeDetailViewModel

import app.core3.FeatureFlagsStore

import grid.GridScope
import grid.ItemKey

import di.DiHelper

import org.koin.core.scope.Scope as KoinScope

import json.JsonEncoder

import keys.ArticleKey
import keys.BoxKey
import keys.EditionKey
import keys.PageIdKey
import keys.PageNumberKey

import kotlin.reflect.KClass

import kotlinx.datetime.LocalDate

import markers.DefinitionMarker

import app.core4.MediaUtils

import network.ApiConfig
import network.MediaType

import newsfeed.NewsfeedService

import app.onboarding.util.OnboardingUtils

import org.koin.core.error.DefinitionParameterException

import epaper.pages.ArticleListViewModel
import epaper.pages.CollapsiblePage
import epaper.pages.EpaperPage
import epaper.pages.EpaperPagesSearchViewModel
import epaper.pages.EpaperPagesViewModel
import epaper.pages.PagesOverviewViewModel

import org.koin.core.parameter.ParametersHolder

import persistence.RoomFactory

import piano.PianoConversionClient

import app.player.PlayerViewModel

import app.podcast.PodcastCacheManager

import app.melvatra.MelvaTraViewModel

import purchases.BillingWrapper

import org.koin.core.qualifier.StringQualifier

import epaper.download.BookmarkQueries
import epaper.download.BookmarkedArticleQuery
import epaper.download.EditionPageQueries
import epaper.download.EditionQueries
import epaper.download.PageQueries

import app.registry.CommonHelpers

import remote.ApiService
import remote.RemoteClient

import serializationmodules.SerializersModules

import serializers.TypeResolver

import app.epaper.SizeSupplier

import kotlin.Pair

import usecases.EpisodeUseCase
import app.podcast2.PlayEpisode
import usecases.PodcastStateUseCase
import usecases.PodcastUseCase

import web.PageState

import app.webview.serialization.PermittedHosts

/**
 * Holds the branch selector; indices 0 through 28 each map to their own branch, and every other
 * value, negative ones included, falls through to the JSON converter factory in the else branch.
 */
class ModuleDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * The marker constructor fixes the index at 29, which matches no numbered branch, so such an
     * instance always builds the JSON converter factory.
     */
    constructor(marker: DefinitionMarker) : this(29)

    /**
     * The meaning of both arguments depends on the index, and each branch casts them without
     * checking first, so passing the wrong type raises a ClassCastException instead of returning
     * null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only the serializer branches 27 and 28 read this module; the other branches leave it
        // unused.
        val serializersModule = SerializersModules.EMPTY
        return when (index) {
            0 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                val context = ContextUtilsAccess.contextOf(scope)
                // Required parameters follow one pattern: getOrNull yields null when no value of
                // that type was passed, and the elvis operator then throws
                // DefinitionParameterException with a message naming the missing type.
                val podcastId = (params.getOrNull(String::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as String
                val podcastUseCase = scope.get(PodcastUseCase::class, null, null) as PodcastUseCase
                val podcastStateUseCase = scope.get(PodcastStateUseCase::class, null, null) as PodcastStateUseCase
                val playEpisode = scope.get(PlayEpisode::class, null, null) as PlayEpisode
                // Unlike branch 2, the podcast item is optional here, and a missing item reaches
                // the view model as null instead of throwing.
                val item = params.getOrNull(PodcastItem::class) as PodcastItem?
                MelvaTraViewModel(context, podcastId, item, podcastUseCase, podcastStateUseCase, playEpisode)
            }
            1 -> {
                val scope = first as KoinScope
                PlayerViewModel(ContextUtilsAccess.contextOf(scope))
            }
            2 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                val context = ContextUtilsAccess.contextOf(scope)
                // Both the episode and its podcast item are mandatory, so omitting either one
                // stops construction before any scoped dependency is resolved.
                val episode = (params.getOrNull(PodcastEpisode::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(PodcastEpisode::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as PodcastEpisode
                val item = (params.getOrNull(PodcastItem::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(PodcastItem::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as PodcastItem
                val playEpisode = scope.get(PlayEpisode::class, null, null) as PlayEpisode
                val episodeUseCase = scope.get(EpisodeUseCase::class, null, null) as EpisodeUseCase
                EpisodeDetailViewModel(context, episode, item, playEpisode, episodeUseCase)
            }
            3 -> {
                val scope = first as KoinScope
                val builder = RoomFactory.databaseBuilder(ContextUtilsAccess.contextOf(scope), PodcastDatabase::class.java, "podcastDatabase")
                // The same pair of flags is set for all three databases built by branches 3, 15
                // and 24; requireMigration is turned off and destructive migration is turned on
                // before build.
                builder.requireMigration = false
                builder.allowDestructiveMigration = true
                builder.build() as PodcastDatabase
            }
            4 -> {
                val scope = first as KoinScope
                val context = ContextUtilsAccess.contextOf(scope)
                PodcastCacheManager(context)
            }
            5 -> {
                val scope = first as KoinScope
                (scope.get(
                    DiHelper.checkedClass(scope, "\$this\$factory", second as ParametersHolder, "it", PodcastDatabase::class.java),
                    null, null
                ) as PodcastDatabase).podcastDao()
            }
            6 -> {
                // The scope argument is ignored; the map always has the same three keys, and the
                // title and last-loaded values may be null when the state holds none.
                val state = second as PageState
                val bundle = Bundle()
                val webView = state.webView.value as WebView?
                webView?.saveState(bundle)
                val pageTitle = state.pageTitle.value as String?
                val lastLoaded = state.lastLoaded.value as String?
                PairMap.of(
                    Pair("pagetitle", pageTitle),
                    Pair("lastloaded", lastLoaded),
                    Pair("bundle", bundle)
                )
            }
            7 -> {
                val scope = first as KoinScope
                val apiConfig = scope.get(ApiConfig::class, null, null) as ApiConfig
                // The dispatcher provider is looked up with the DISPATCHER qualifier, so an
                // unqualified DispatcherProvider definition would not satisfy this lookup.
                val dispatcherProvider = scope.get(DispatcherProvider::class, Qualifiers.DISPATCHER, null) as DispatcherProvider
                val auth = scope.get(SternwaldAuth::class, null, null) as SternwaldAuth
                val clockProvider = scope.get(ClockProvider::class, null, null) as ClockProvider
                ApiClient(apiConfig, dispatcherProvider, auth, clockProvider)
            }
            8 -> {
                val scope = first as KoinScope
                // The client and service need their CLIENT and SERVICE qualifiers, but every other
                // dependency of the repository is resolved without one.
                val remoteClient = scope.get(RemoteClient::class, Qualifiers.CLIENT, null) as RemoteClient
                val apiService = scope.get(ApiService::class, Qualifiers.SERVICE, null) as ApiService
                val prefsStore = scope.get(EpaperPrefsStore::class, null, null) as EpaperPrefsStore
                val apiClient = scope.get(ApiClient::class, null, null) as ApiClient
                val database = scope.get(EpaperDatabase::class, null, null) as EpaperDatabase
                val fileStore = scope.get(EditionFileStore::class, null, null) as EditionFileStore
                val connectivity = scope.get(ConnectivityFlowProvider::class, null, null) as ConnectivityFlowProvider
                val buildInfo = scope.get(BuildInfo::class, null, null) as BuildInfo
                EpaperRepository(remoteClient, apiService, prefsStore, apiClient, database, fileStore, connectivity, buildInfo)
            }
            9 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                // Primitive parameters use javaObjectType in the error message so it names the
                // boxed type; the value is cast to Number and then converted, which turns the
                // boxed value back into a primitive.
                val longValue = ((params.getOrNull(Long::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Long::class.javaObjectType, StringBuilder("No value found for type '"), '\'')
                    )) as Number).toLong()
                // Parameters are matched by their type, so the Long, the Int and the date must all
                // be passed, and each one is identified only by its type.
                val intValue = ((params.getOrNull(Int::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Int::class.javaObjectType, StringBuilder("No value found for type '"), '\'')
                    )) as Number).toInt()
                val date = (params.getOrNull(LocalDate::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(LocalDate::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as LocalDate
                val editionPageQueries = scope.get(EditionPageQueries::class, null, null) as EditionPageQueries
                val fileStore = scope.get(EditionFileStore::class, null, null) as EditionFileStore
                ArticleListViewModel(longValue, intValue, date, editionPageQueries, fileStore)
            }
            10 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                // Only the Long parameter is taken from the caller; both query objects come from
                // the scope.
                val longValue = ((params.getOrNull(Long::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Long::class.javaObjectType, StringBuilder("No value found for type '"), '\'')
                    )) as Number).toLong()
                val bookmarkQueries = scope.get(BookmarkQueries::class, null, null) as BookmarkQueries
                val bookmarkedArticleQuery = scope.get(BookmarkedArticleQuery::class, null, null) as BookmarkedArticleQuery
                PagesOverviewViewModel(longValue, bookmarkQueries, bookmarkedArticleQuery)
            }
            11 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                val longValue = ((params.getOrNull(Long::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(Long::class.javaObjectType, StringBuilder("No value found for type '"), '\'')
                    )) as Number).toLong()
                // The search view model shares the EpaperRepository built by branch 8, so any
                // scope change there affects this branch too.
                val repository = scope.get(EpaperRepository::class, null, null) as EpaperRepository
                EpaperPagesSearchViewModel(longValue, repository)
            }
            12 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                // Four typed keys are required and checked in order, so the error message names
                // the first one that is missing.
                val editionKey = (params.getOrNull(EditionKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(EditionKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as EditionKey
                val pageNumberKey = (params.getOrNull(PageNumberKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(PageNumberKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as PageNumberKey
                val date = (params.getOrNull(LocalDate::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(LocalDate::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as LocalDate
                val boxKey = (params.getOrNull(BoxKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(BoxKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as BoxKey
                val stateHandle = scope.get(StateHandle::class, null, null) as StateHandle
                val fileStore = scope.get(EditionFileStore::class, null, null) as EditionFileStore
                val featureFlags = scope.get(FeatureFlagsStore::class, null, null) as FeatureFlagsStore
                val editionPageQueries = scope.get(EditionPageQueries::class, null, null) as EditionPageQueries
                val editionQueries = scope.get(EditionQueries::class, null, null) as EditionQueries
                val pageQueries = scope.get(PageQueries::class, null, null) as PageQueries
                val permittedHosts = scope.get(PermittedHosts::class, null, null) as PermittedHosts
                // The key wrappers are unwrapped to their raw values here, and the view model
                // receives only those values, never the wrappers.
                val editionId = editionKey.value
                val pageNumber = pageNumberKey.value
                val box = boxKey.value
                EpaperPagesViewModel(
                    editionId, pageNumber, date, box, stateHandle, fileStore, featureFlags,
                    editionPageQueries, editionQueries, pageQueries, permittedHosts
                )
            }
            13 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                val editionKey = (params.getOrNull(EditionKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(EditionKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as EditionKey
                val articleKey = (params.getOrNull(ArticleKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(ArticleKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as ArticleKey
                val pageIdKey = (params.getOrNull(PageIdKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(PageIdKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as PageIdKey
                // The article view needs the repository, the permitted hosts, bookmark lookups and
                // the article helper together, and any missing definition fails the whole
                // construction.
                val repository = scope.get(EpaperRepository::class, null, null) as EpaperRepository
                val permittedHosts = scope.get(PermittedHosts::class, null, null) as PermittedHosts
                val bookmarkedArticleQuery = scope.get(BookmarkedArticleQuery::class, null, null) as BookmarkedArticleQuery
                val articleHelper = scope.get(ArticleHelper::class, null, null) as ArticleHelper
                val editionId = editionKey.value
                val articleId = articleKey.value
                val pageId = pageIdKey.value
                ArticlesViewModel(editionId, articleId, pageId, repository, permittedHosts, bookmarkedArticleQuery, articleHelper)
            }
            14 -> {
                val scope = first as KoinScope
                val params = second as ParametersHolder
                val pageIdKey = (params.getOrNull(PageIdKey::class)
                    ?: throw DefinitionParameterException(
                        DiHelper.appendTypeName(PageIdKey::class.java, StringBuilder("No value found for type '"), '\'')
                    )) as PageIdKey
                val repository = scope.get(EpaperRepository::class, null, null) as EpaperRepository
                val pageId = pageIdKey.value
                // Only the page id is taken from the caller; everything else comes from the
                // repository.
                ArticleViewModel(pageId, repository)
            }
            15 -> {
                val scope = first as KoinScope
                val builder = RoomFactory.databaseBuilder(ContextUtilsAccess.contextOf(scope), EpaperDatabase::class.java, "epaperDatabase")
                builder.requireMigration = false
                builder.allowDestructiveMigration = true
                builder.build() as EpaperDatabase
            }
            16 -> {
                // Acts as a key selector that ignores the first argument and returns the pageDocId
                // of the bookmarked article's edition article.
                val item = second as BookmarkedArticle
                item.editionArticle.pageDocId
            }
            17 -> {
                val scope = first as KoinScope
                val context = ContextUtilsAccess.contextOf(scope)
                // w_2 is resolved from the scope without a qualifier and passed to BillingManager
                // as its second argument, between the context and the activity provider.
                val lifecycleSource = scope.get(w_2::class, null, null) as w_2
                val activityProvider = scope.get(ActivityProvider::class, null, null) as ActivityProvider
                BillingManager(context, lifecycleSource, activityProvider)
            }
            18 -> {
                // Acts as a key selector like branch 16, but reads pageDocId directly from the
                // collapsible page.
                val item = second as CollapsiblePage
                item.pageDocId
            }
            19 -> {
                // Ignores the first argument; a page with singleRow set gets the full span, and
                // any other page gets a span of 1, which passes through requireSpanValue before
                // being wrapped.
                val page = second as EpaperPage
                // full-width span for single-row pages, otherwise one cell
                val span = CommonHelpers.requireSpanValue(if (page.singleRow) GridScope.FULL_SPAN else 1)
                ItemKey(span)
            }
            20 -> {
                val scope = first as KoinScope
                val apiConfig = scope.get(ApiConfig::class, null, null) as ApiConfig
                val dispatcherProvider = scope.get(DispatcherProvider::class, Qualifiers.DISPATCHER, null) as DispatcherProvider
                // The outbound feeds URL is resolved as its own type, so the service gets it from
                // the scope and not from a parameter.
                val feedsUrl = scope.get(OutBoundFeedsUrl::class, null, null) as OutBoundFeedsUrl
                NewsfeedService(apiConfig, dispatcherProvider, feedsUrl)
            }
            21 -> {
                val scope = first as KoinScope
                val context = ContextUtilsAccess.contextOf(scope)
                // Wraps the scope's Android context so that it can be injected as its own type.
                ContextHolder(context)
            }
            22 -> {
                val scope = first as KoinScope
                val remoteClient = scope.get(RemoteClient::class, Qualifiers.CLIENT, null) as RemoteClient
                // The billing controller pulls seven collaborators from the scope, and only the
                // remote client needs a qualifier.
                val authRepository = scope.get(AuthRepository::class, null, null) as AuthRepository
                val pianoClient = scope.get(PianoConversionClient::class, null, null) as PianoConversionClient
                val stateHandle = scope.get(StateHandle::class, null, null) as StateHandle
                val appStateViewModel = scope.get(AppStateViewModel::class, null, null) as AppStateViewModel
                val dataRepository = scope.get(DataRepository::class, null, null) as DataRepository
                val appConfig = scope.get(AppConfig::class, null, null) as AppConfig
                BillingController(remoteClient, authRepository, pianoClient, stateHandle, appStateViewModel, dataRepository, appConfig)
            }
            23 -> {
                val scope = first as KoinScope
                val billingController = scope.get(BillingController::class, null, null) as BillingController
                // Depends on branch 22 being registered, because the wrapper receives the
                // controller that the scope resolves.
                BillingWrapper(billingController)
            }
            24 -> {
                val scope = first as KoinScope
                val builder = RoomFactory.databaseBuilder(ContextUtilsAccess.contextOf(scope), BookmarkDatabase::class.java, "bookmarkDatabase")
                builder.requireMigration = false
                builder.allowDestructiveMigration = true
                builder.build() as BookmarkDatabase
            }
            25 -> {
                // Works as a fold step that joins context elements into text; for example, folding
                // A then B starting from an empty string gives "A", then "A, B", and the empty
                // accumulator is what prevents a leading separator.
                val acc = first as String
                val element = second as Element
                if (acc.length == 0) element.toString() else acc + ", " + element
            }
            26 -> {
                // Works as a fold step that adds one element to a context: an existing element
                // with the same key is removed so the new one replaces it, and any continuation
                // interceptor is moved to the outer end.
                val acc = first as CoroutineContext
                val element = second as Element
                var result: CoroutineContext = element
                val remaining = acc.minusKey(element.key)
                val empty = EmptyCoroutineContext
                // An identity check against the EmptyCoroutineContext singleton; if removing the
                // key leaves nothing, the result is just the new element.
                if (remaining !== empty) {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = remaining.get(interceptorKey) as Element?
                    if (interceptor == null) {
                        // With no interceptor present, the new element is appended after the rest;
                        // for example, [Job] plus Name becomes (Job, Name).
                        result = CombinedContext(remaining, element)
                    } else {
                        val rest = remaining.minusKey(interceptorKey)
                        if (rest === empty) {
                            // If the interceptor was the only thing left, the new element goes
                            // before it; for example, [Dispatcher] plus Name becomes (Name,
                            // Dispatcher).
                            result = CombinedContext(element, interceptor)
                        } else {
                            // In the general case, [Job, Dispatcher] plus Name gives rest = Job,
                            // then (Job, Name), and finally ((Job, Name), Dispatcher), so the
                            // interceptor still comes last.
                            val combined = CombinedContext(rest, element)
                            result = CombinedContext(combined, interceptor)
                        }
                    }
                }
                result
            }
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val clazz = first as KClass<Any>
                val types = second as List<*>
                // Serializers are resolved for each type argument in the list, and a null result
                // from resolveArgs makes the non-null assertion throw a NullPointerException.
                val serializers = TypeResolver.resolveArgs(serializersModule, types, true)!!
                // Returns whatever createSerializer produces, null included, and leaves its
                // nullability unchanged.
                TypeResolver.createSerializer(clazz, serializers, SizeSupplier(1, types))
            }
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val clazz = first as KClass<Any>
                val types = second as List<*>
                val serializers = TypeResolver.resolveArgs(serializersModule, types, true)!!
                // Same as branch 27 but with 2 given to SizeSupplier; a non-null serializer is
                // passed through OnboardingUtils.toNonNullSerializer, while a null result stays
                // null.
                val serializer = TypeResolver.createSerializer(clazz, serializers, SizeSupplier(2, types))
                if (serializer != null) OnboardingUtils.toNonNullSerializer(serializer) else null
            }
            else -> {
                val scope = first as KoinScope
                // The encoder is looked up under the JSON_SERIALIZER string qualifier, so an
                // unqualified JsonEncoder definition is not used here.
                val jsonEncoder = scope.get(JsonEncoder::class, StringQualifier("JSON_SERIALIZER"), null) as JsonEncoder
                val pattern = MediaType.PATTERN
                val mediaType = MediaUtils.parseMediaType("application/json")
                // The factory pairs the media type parsed from "application/json" with the encoder
                // wrapped in ConverterWrapper.
                val wrapper = ConverterWrapper(4, jsonEncoder)
                ConverterFactory(mediaType, wrapper)
            }
        }
    }
}

/**
 * A private alias for platform.ContextUtils, and every branch here that needs an Android context
 * gets it through this alias from the scope.
 */
private typealias ContextUtilsAccess = platform.ContextUtils
