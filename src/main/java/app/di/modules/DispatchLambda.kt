/*
 * Runs one of 29 numbered single-argument behaviours, or a fallback, chosen by the index fixed at
 * construction; each case first casts the untyped argument to the type it expects. The cases cover
 * HTTP client plugin setup (2 and 7), Koin module registration for app core, auth, onboarding,
 * editions and onboarding screens (3, 9, 15, 16, 17, 18), builder tweaks for navigation, insets
 * and pointer input (4, 5, 6, 23), and mappings from one UI state to a fixed or copied state
 * (19–21, 24–28). The only state in the class is the index, so an instance can be called any
 * number of times. Some cases rely on each other: case 5 creates a case-6 instance as its block,
 * and case 7 reads the response handler that case 2 stores on the observer configuration.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di.modules

import androidx.lifecycle.Http2Stream

import authconfig.AuthConfig
import authconfig.AuthConfigProvider

import authdi.AuthDefinitions

import authmanager.AuthClient
import authmanager.AuthSessionManager
import authmanager.AuthStateHolder
import authmanager.TokenRequestFactory
import authmanager.TokenStore
import authmanager.TokenStoreImpl

import authusecases.AccessTokenUseCase
import authusecases.AccessTokenUseCaseImpl
import authusecases.LoginUseCase
import authusecases.LoginUseCaseImpl
import authusecases.LogoutUseCase
import authusecases.LogoutUseCaseImpl
import app.data.repository.PollingFlowProvider
import authusecases.RefreshTokenUseCase
import authusecases.RefreshTokenUseCaseImpl
import authusecases.SessionUseCase
import authusecases.SessionUseCaseImpl
import authusecases.UserInfoUseCase
import authusecases.UserInfoUseCaseImpl
import app.data.repository.WebStorageHelper

import analytics.EventParametersBuilder

import appconfig.AppConfigRepository

import appstate.AppStateStore

import clientplugins.ClientPluginBuilder
import clientplugins.ClientPluginInstance

import configapi.ConfigLoader
import configapi.ConfigSource

import app.consent.ConsentManager

import converters.DefaultConverter

import coredi.CoreDefinitions

import kotlin.coroutines.CoroutineContext

import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest
import de.dorvonor.oneplatform.core.authmanager.worker.InvalidateTokenWorker
import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

import diextensions.DiExtensions

import di.DiHelper

import org.koin.core.instance.FactoryInstanceFactory

import org.koin.core.module.Module

import org.koin.core.qualifier.TypeQualifier

import org.koin.core.registry.ScopeRegistry

import kotlinx.coroutines.CoroutineDispatcher

import editionapi.EditionApi

import editiondb.EditionDatabase

import editionitems.EditionItemMapper

import editionmappers.EditionListMapper

import editionprefs.EditionPreferences

import app.digital.onboarding.DtaViewModel
import app.digital.onboarding.EditionViewModel
import editions.EditionsUiState
import editions.PointerInputBlock

import editionusecases.DeleteEditionUseCase
import editionusecases.DownloadEditionUseCase
import editionusecases.EditionDownloadManager
import editionusecases.EditionFileStore
import editionusecases.EditionRepository
import editionusecases.EditionRepositoryImpl
import editionusecases.EditionSelectionStore
import editionusecases.EditionSelectionStoreImpl
import editionusecases.FetchEditionsUseCase
import editionusecases.ObserveEditionsUseCase
import editionusecases.SelectEditionUseCase

import effects.OpenEditionEffect

import entries.Entry

import featuredi.FeatureDefinitions

import httplogging.ContentNegotiationPlugin
import httplogging.JsonPlugin
import httplogging.LoggerDefaults
import httplogging.LoggingConfig
import httplogging.PluginHooks

import insets.InsetterBuilder
import insets.SideApply

import modifier.Modifier

import navoptions.PopUpToBuilder

import onboardingdata.CheckOnboardingUseCase
import onboardingdata.CompleteOnboardingUseCase
import onboardingdata.LoadConfigUseCase
import onboardingdata.LoadEditionsUseCase
import onboardingdata.LoadRegionsUseCase
import app.analytics2.NetworkStore
import app.analytics2.OnboardingEventLogger
import onboardingdata.OnboardingRepository
import onboardingdata.SaveEditionUseCase
import onboardingdata.SelectRegionUseCase
import app.analytics2.SessionStore
import onboardingdata.TrackingConsentUseCase

import onboardingmappers.OnboardingMapper

import onboardingscreens.ConsentViewModel
import onboardingscreens.ContentState
import onboardingscreens.EditionPickerViewModel
import onboardingscreens.InitialState
import onboardingscreens.LoadingState
import onboardingscreens.NotificationsViewModel
import onboardingscreens.OnboardingUiState
import onboardingscreens.RegionViewModel
import onboardingscreens.WelcomeViewModel

import onboardingsources.OnboardingApi
import onboardingsources.OnboardingCache
import onboardingsources.OnboardingPreferences

import onboardingsteps.OnboardingStepMapper
import onboardingsteps.OnboardingStepStore

import onboardingusecases.FinishOnboardingUseCase
import onboardingusecases.SkipOnboardingUseCase
import onboardingusecases.TrackOnboardingUseCase

import onboardingvalidation.OnboardingValidator

import pointerinput.PointerInputModifiers

import requesthandlers.HookHandlers

import responsehandlers.ResponseLoggingHandler

import responseobserver.ObserverHooks
import responseobserver.ResponseObserverConfig
import responseobserver.ResponseObserverPlugin

import results.ResultEvent

import servicedi.ServiceDefinitions

import uistate.ScreenIdle
import uistate.ScreenLoaded
import uistate.ScreenLoading
import uistate.ScreenState

import workers.WorkerBase
import org.koin.core.annotation.KoinInternalApi

/**
 * Several single-argument lambdas merged into one class; [index] selects which one runs.
 */
class DispatchLambda(@JvmField val index: Int) : (Any?) -> Any? {

    /**
     * Dispatches on index and returns the case's value: the argument itself, a derived value or
     * state, or Unit for cases that only have side effects. Each cast uses a non-null target type,
     * except the safe cast in case 22, so a null or wrongly typed argument throws before the case
     * does anything.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // Cases 0 and 1 return the argument unchanged, typed as a list; a non-list or null
            // argument makes the cast throw.
            0 -> (p1 as List<*>)
            1 -> (p1 as List<*>)
            2 -> {
                // The plugin builder's config must be a LoggingConfig; any other config type
                // throws here, before any hook is registered.
                val builder = p1 as ClientPluginBuilder<*>
                val config = builder.pluginConfig as LoggingConfig
                var logger = config.logger
                // A missing logger is replaced, not reported, so the handlers below always get a
                // non-null logger.
                if (logger == null) {
                    // The value read here is not used; the fallback logger is the DefaultConverter
                    // created on the next step.
                    LoggerDefaults.value
                    logger = DefaultConverter(20)
                }
                val level = config.level
                val filters = config.filters
                val sanitizedHeaders = config.sanitizedHeaders
                // Level, filters and sanitized headers are read from the config into locals once,
                // before any hook is registered. Three handlers are then attached in a fixed
                // order: request, response, receive.
                builder.on(PluginHooks.requestHook, ContentNegotiationPlugin(filters, logger, level, sanitizedHeaders, null))
                builder.on(PluginHooks.responseHook, ResponseLoggingHandler(level, sanitizedHeaders, null))
                builder.on(PluginHooks.receiveHook, HookHandlers(level, null, 7))
                // The body flag of the level decides whether a fourth component is added; without
                // it only the three hooks above run.
                if (level.body) {
                    // Bodies are logged through an additionally installed response observer
                    val responseHandler = JsonPlugin(level, null)
                    val observerPlugin = ResponseObserverPlugin.plugin
                    // A fresh observer configuration is created for each install. Its
                    // responseHandler is set before install so the plugin instance sees it; case 7
                    // reads this same field from a ResponseObserverConfig.
                    val observerConfig = observerPlugin.createConfiguration()
                    observerConfig.responseHandler = responseHandler
                    val body = observerPlugin.body
                    val key = observerPlugin.key
                    // The observer plugin is installed on builder.client, the same client the
                    // logging plugin is being built for, and not as a hook on this builder.
                    observerPlugin.install(ClientPluginInstance(key, observerConfig, body), builder.client)
                }
                Unit
            }
            3 -> {
                // Registers core singletons in the root scope with no qualifier: Http2Stream,
                // AppStateStore and AppConfigRepository, each built by a CoreDefinitions instance
                // with a different number.
                val module = p1 as Module
                val lifecycleDefinition = CoreDefinitions(20)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton
                val lifecycleFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, Http2Stream::class, null, lifecycleDefinition, singleton), module)
                // createdAtStart is read once and reused. A singleton goes into eagerInstances, so
                // it is created when the container starts rather than on first request, only when
                // this flag is set.
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(lifecycleFactory)
                }
                val stateDefinition = CoreDefinitions(21)
                val stateFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, AppStateStore::class, null, stateDefinition, singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(stateFactory)
                }
                val configDefinition = CoreDefinitions(22)
                val configFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, AppConfigRepository::class, null, configDefinition, singleton), module)
                // This definition is added to eagerInstances whatever _createdAtStart holds, so
                // AppConfigRepository is created at start even when the other two are not.
                module.eagerInstances.add(configFactory)
                // Also index the definition under its secondary type: "type:qualifier:scope"
                val configType = ConfigSource::class
                val configBean = configFactory.beanDefinition
                // Appending ConfigSource keeps any secondary types already present. Without the
                // mapping put below, a lookup by ConfigSource would not find this factory.
                configBean.secondaryTypes = configBean.secondaryTypes + configType
                val configQualifier = configBean.qualifier
                val configKeyBuilder = StringBuilder()
                DiHelper.appendFullName(configType, configKeyBuilder, ':')
                // A null qualifier becomes an empty middle part. With no qualifier, ConfigSource's
                // key is its full type name, then "::", then the root scope qualifier.
                val configQualifierValue = configQualifier?.value ?: ""
                val configKey = DiHelper.appendToString(configKeyBuilder.append(configQualifierValue).append(':'), configBean.scopeQualifier, "toString(...)")
                // Putting a second factory under the same key replaces the first, so only the
                // later registration answers lookups by ConfigSource.
                module.mappings.put(configKey, configFactory)
                Unit
            }
            4 -> {
                val builder = p1 as PopUpToBuilder
                // Sets inclusive on the popUpTo builder and changes nothing else.
                builder.inclusive = true
                Unit
            }
            5 -> {
                val builder = p1 as InsetterBuilder
                // A new DispatchLambda(6) is passed as the block to applyType, so case 6's padding
                // settings are what this inset type gets configured with.
                InsetterBuilder.applyType(builder, false, true, DispatchLambda(6), 251)
                Unit
            }
            6 -> {
                val sideApply = p1 as SideApply
                // Passes fixed flags false, true, true, false to applyPadding on the given side
                // configuration; the input is not read otherwise.
                SideApply.applyPadding(sideApply, false, true, true, false, 15)
                Unit
            }
            7 -> {
                val builder = p1 as ClientPluginBuilder<*>
                // Reads the responseHandler that case 2 stores on a ResponseObserverConfig; the
                // config must be of that type or the cast throws.
                val responseHandler = (builder.pluginConfig as ResponseObserverConfig).responseHandler
                // The handler is cast to a suspend function that takes one argument. A null or
                // non-function handler makes this cast throw, so no afterReceive hook is
                // registered.
                builder.on(ObserverHooks.afterReceive, ContentNegotiationPlugin(builder, responseHandler as suspend (Any?) -> Unit, null))
                Unit
            }
            // Returns the value held by the DTO's config.
            8 -> (p1 as AppConfigDto).config.value
            9 -> {
                val module = p1 as Module
                // Registers AuthConfig as a root-scope singleton, created at start only when
                // _createdAtStart is set, and AuthConfigProvider as a factory.
                val configDefinition = AuthDefinitions(22)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton
                val configFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, AuthConfig::class, null, configDefinition, singleton), module)
                if (module._createdAtStart) {
                    module.eagerInstances.add(configFactory)
                }
                val providerDefinition = CoreDefinitions(23)
                val factory = Kind.Factory
                // As a factory, AuthConfigProvider yields a new instance on each resolution and is
                // never added to eagerInstances.
                DiHelper.registerFactory(BeanDefinition(rootQualifier, AuthConfigProvider::class, null, providerDefinition, factory), module)
                Unit
            }
            10 -> {
                // Cases 10, 12, 13 and 14 only check the argument's type and return Unit; a wrong
                // type or null throws, otherwise nothing changes.
                p1 as OpenEditionEffect
                Unit
            }
            // Returns the argument typed as Entry.
            11 -> (p1 as Entry)
            12 -> {
                p1 as EventParametersBuilder
                Unit
            }
            13 -> {
                p1 as EventParametersBuilder
                Unit
            }
            14 -> {
                p1 as EventParametersBuilder
                Unit
            }
            15 -> {
                val module = p1 as Module
                // Registers the auth stack. Singletons (TokenStoreImpl, AuthSessionManager,
                // AuthStateHolder) are made eager only when _createdAtStart is set. Factories
                // (TokenRequestFactory, AuthClient, AuthRequest, the worker and the use cases)
                // produce a new instance per resolution.
                val tokenRequestDefinition = AuthDefinitions(23)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                // indexPrimaryType registers the factory only under TokenRequestFactory; no
                // secondary type is added.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, TokenRequestFactory::class, null, tokenRequestDefinition, factory)))

                val tokenStoreDefinition = CoreDefinitions(24)
                val singleton = Kind.Singleton
                // Callers resolve TokenStore, not the implementation, through the secondary-type
                // mapping added just below; this implementation is also reachable under its own
                // type.
                val tokenStoreFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, TokenStoreImpl::class, null, tokenStoreDefinition, singleton), module)
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(tokenStoreFactory)
                }
                val tokenStoreType = TokenStore::class
                val tokenStoreBean = tokenStoreFactory.beanDefinition
                tokenStoreBean.secondaryTypes = tokenStoreBean.secondaryTypes + tokenStoreType
                val tokenStoreQualifier = tokenStoreBean.qualifier
                val tokenStoreKeyBuilder = StringBuilder()
                DiHelper.appendFullName(tokenStoreType, tokenStoreKeyBuilder, ':')
                val tokenStoreQualifierValue = tokenStoreQualifier?.value ?: ""
                val tokenStoreKey = DiHelper.appendToString(tokenStoreKeyBuilder.append(tokenStoreQualifierValue).append(':'), tokenStoreBean.scopeQualifier, "toString(...)")
                // The mappings map is fetched once and shared by every secondary-type registration
                // in the rest of this case.
                val mappings = module.mappings
                mappings.put(tokenStoreKey, tokenStoreFactory)

                val sessionManagerDefinition = CoreDefinitions(25)
                val sessionManagerFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, AuthSessionManager::class, null, sessionManagerDefinition, singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(sessionManagerFactory)
                }

                val stateHolderDefinition = CoreDefinitions(26)
                val stateHolderFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, AuthStateHolder::class, null, stateHolderDefinition, singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(stateHolderFactory)
                }

                val clientDefinition = AuthDefinitions(24)
                // AuthClient and AuthRequest are indexed only under their own types.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AuthClient::class, null, clientDefinition, factory)))

                val authRequestDefinition = CoreDefinitions(27)
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, AuthRequest::class, null, authRequestDefinition, factory)))

                val workerDefinition = ServiceDefinitions(1)
                // The worker definition carries a TypeQualifier for its own class. That
                // qualifier's value fills the middle of the WorkerBase key, so this entry does not
                // collide with a WorkerBase entry under a different qualifier.
                val workerQualifier = TypeQualifier(InvalidateTokenWorker::class)
                val workerFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, InvalidateTokenWorker::class, workerQualifier, workerDefinition, factory), module)
                val workerType = WorkerBase::class
                val workerBean = workerFactory.beanDefinition
                workerBean.secondaryTypes = workerBean.secondaryTypes + workerType
                val workerBeanQualifier = workerBean.qualifier
                val workerKeyBuilder = StringBuilder()
                DiHelper.appendFullName(workerType, workerKeyBuilder, ':')
                val workerQualifierValue = workerBeanQualifier?.value ?: ""
                // Builds the same "type:qualifier:scope" key as above, appending the scope
                // qualifier directly to the builder.
                val workerKey = workerKeyBuilder.append(workerQualifierValue).append(':').append(workerBean.scopeQualifier).toString()
                mappings.put(workerKey, workerFactory)

                val refreshTokenDefinition = AuthDefinitions(25)
                // Each use case repeats the pattern: a factory for the Impl class, its interface
                // added as a secondary type, and a mapping under the interface's key so lookups by
                // the interface reach the Impl.
                val refreshTokenFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, RefreshTokenUseCaseImpl::class, null, refreshTokenDefinition, factory), module)
                val refreshTokenType = RefreshTokenUseCase::class
                val refreshTokenBean = refreshTokenFactory.beanDefinition
                refreshTokenBean.secondaryTypes = refreshTokenBean.secondaryTypes + refreshTokenType
                val refreshTokenQualifier = refreshTokenBean.qualifier
                val refreshTokenKeyBuilder = StringBuilder()
                DiHelper.appendFullName(refreshTokenType, refreshTokenKeyBuilder, ':')
                val refreshTokenQualifierValue = refreshTokenQualifier?.value ?: ""
                val refreshTokenKey = refreshTokenKeyBuilder.append(refreshTokenQualifierValue).append(':').append(refreshTokenBean.scopeQualifier).toString()
                mappings.put(refreshTokenKey, refreshTokenFactory)

                val logoutDefinition = AuthDefinitions(26)
                val logoutFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, LogoutUseCaseImpl::class, null, logoutDefinition, factory), module)
                val logoutType = LogoutUseCase::class
                val logoutBean = logoutFactory.beanDefinition
                logoutBean.secondaryTypes = logoutBean.secondaryTypes + logoutType
                val logoutQualifier = logoutBean.qualifier
                val logoutKeyBuilder = StringBuilder()
                DiHelper.appendFullName(logoutType, logoutKeyBuilder, ':')
                val logoutQualifierValue = logoutQualifier?.value ?: ""
                val logoutKey = logoutKeyBuilder.append(logoutQualifierValue).append(':').append(logoutBean.scopeQualifier).toString()
                mappings.put(logoutKey, logoutFactory)

                val pollingDefinition = AuthDefinitions(27)
                val pollingFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, PollingFlowProvider::class, null, pollingDefinition, factory), module)
                // The PollingFlowProvider definition is also indexed under WebStorageHelper, so
                // resolving WebStorageHelper goes through this factory.
                val pollingType = WebStorageHelper::class
                val pollingBean = pollingFactory.beanDefinition
                pollingBean.secondaryTypes = pollingBean.secondaryTypes + pollingType
                val pollingQualifier = pollingBean.qualifier
                val pollingKeyBuilder = StringBuilder()
                DiHelper.appendFullName(pollingType, pollingKeyBuilder, ':')
                val pollingQualifierValue = pollingQualifier?.value ?: ""
                val pollingKey = pollingKeyBuilder.append(pollingQualifierValue).append(':').append(pollingBean.scopeQualifier).toString()
                mappings.put(pollingKey, pollingFactory)

                val loginDefinition = AuthDefinitions(28)
                val loginFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, LoginUseCaseImpl::class, null, loginDefinition, factory), module)
                val loginType = LoginUseCase::class
                val loginBean = loginFactory.beanDefinition
                loginBean.secondaryTypes = loginBean.secondaryTypes + loginType
                val loginQualifier = loginBean.qualifier
                val loginKeyBuilder = StringBuilder()
                DiHelper.appendFullName(loginType, loginKeyBuilder, ':')
                val loginQualifierValue = loginQualifier?.value ?: ""
                val loginKey = loginKeyBuilder.append(loginQualifierValue).append(':').append(loginBean.scopeQualifier).toString()
                mappings.put(loginKey, loginFactory)

                val accessTokenDefinition = AuthDefinitions(29)
                val accessTokenFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, AccessTokenUseCaseImpl::class, null, accessTokenDefinition, factory), module)
                val accessTokenType = AccessTokenUseCase::class
                val accessTokenBean = accessTokenFactory.beanDefinition
                accessTokenBean.secondaryTypes = accessTokenBean.secondaryTypes + accessTokenType
                val accessTokenQualifier = accessTokenBean.qualifier
                val accessTokenKeyBuilder = StringBuilder()
                DiHelper.appendFullName(accessTokenType, accessTokenKeyBuilder, ':')
                val accessTokenQualifierValue = accessTokenQualifier?.value ?: ""
                val accessTokenKey = accessTokenKeyBuilder.append(accessTokenQualifierValue).append(':').append(accessTokenBean.scopeQualifier).toString()
                mappings.put(accessTokenKey, accessTokenFactory)

                // SessionUseCaseImpl is built by ServiceDefinitions(0), not by an AuthDefinitions
                // instance like the neighbouring use cases.
                val sessionDefinition = ServiceDefinitions(0)
                val sessionFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, SessionUseCaseImpl::class, null, sessionDefinition, factory), module)
                val sessionType = SessionUseCase::class
                val sessionBean = sessionFactory.beanDefinition
                sessionBean.secondaryTypes = sessionBean.secondaryTypes + sessionType
                val sessionQualifier = sessionBean.qualifier
                val sessionKeyBuilder = StringBuilder()
                DiHelper.appendFullName(sessionType, sessionKeyBuilder, ':')
                val sessionQualifierValue = sessionQualifier?.value ?: ""
                val sessionKey = sessionKeyBuilder.append(sessionQualifierValue).append(':').append(sessionBean.scopeQualifier).toString()
                mappings.put(sessionKey, sessionFactory)

                val userInfoDefinition = CoreDefinitions(28)
                // UserInfoUseCaseImpl is built by CoreDefinitions(28) and, like the others, is
                // reachable as UserInfoUseCase only through the mapping that follows.
                val userInfoFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, UserInfoUseCaseImpl::class, null, userInfoDefinition, factory), module)
                val userInfoType = UserInfoUseCase::class
                val userInfoBean = userInfoFactory.beanDefinition
                userInfoBean.secondaryTypes = userInfoBean.secondaryTypes + userInfoType
                val userInfoQualifier = userInfoBean.qualifier
                val userInfoKeyBuilder = StringBuilder()
                DiHelper.appendFullName(userInfoType, userInfoKeyBuilder, ':')
                val userInfoQualifierValue = userInfoQualifier?.value ?: ""
                val userInfoKey = userInfoKeyBuilder.append(userInfoQualifierValue).append(':').append(userInfoBean.scopeQualifier).toString()
                mappings.put(userInfoKey, userInfoFactory)
                Unit
            }
            16 -> {
                val module = p1 as Module
                // Registers onboarding data. The mapper and validator come first, all as factories
                // indexed only under their own types.
                val mapperDefinition = FeatureDefinitions(5)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OnboardingMapper::class, null, mapperDefinition, factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OnboardingValidator::class, null, FeatureDefinitions(11), factory)))

                val repositoryDefinition = FeatureDefinitions(12)
                val singleton = Kind.Singleton
                val repositoryFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, OnboardingRepository::class, null, repositoryDefinition, singleton), module)
                // The repository, preferences and cache singletons are added to eagerInstances
                // without checking _createdAtStart, so these three are always created at start.
                module.eagerInstances.add(repositoryFactory)
                val preferencesFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, OnboardingPreferences::class, null, FeatureDefinitions(13), singleton), module)
                module.eagerInstances.add(preferencesFactory)
                val cacheFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, OnboardingCache::class, null, CoreDefinitions(29), singleton), module)
                module.eagerInstances.add(cacheFactory)

                // Eleven factories indexed under their own types only, with no secondary types, so
                // each resolves only by the exact class named.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SessionStore::class, null, FeatureDefinitions(0), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LoadConfigUseCase::class, null, FeatureDefinitions(1), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SaveEditionUseCase::class, null, FeatureDefinitions(2), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LoadEditionsUseCase::class, null, FeatureDefinitions(3), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CompleteOnboardingUseCase::class, null, FeatureDefinitions(4), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, CheckOnboardingUseCase::class, null, FeatureDefinitions(6), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NetworkStore::class, null, FeatureDefinitions(7), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, TrackingConsentUseCase::class, null, FeatureDefinitions(8), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SelectRegionUseCase::class, null, FeatureDefinitions(9), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, LoadRegionsUseCase::class, null, FeatureDefinitions(10), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OnboardingEventLogger::class, null, ServiceDefinitions(2), factory)))

                // OnboardingApi, by contrast, is eager only when _createdAtStart is set.
                val apiFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, OnboardingApi::class, null, ServiceDefinitions(3), singleton), module)
                if (module._createdAtStart) {
                    module.eagerInstances.add(apiFactory)
                }
                Unit
            }
            17 -> {
                val module = p1 as Module
                // Registers editions. EditionApi, EditionDatabase and EditionPreferences are
                // root-scope singletons, eager only when _createdAtStart is set, which is read
                // once and reused below.
                val apiDefinition = FeatureDefinitions(14)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val singleton = Kind.Singleton
                val apiFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, EditionApi::class, null, apiDefinition, singleton), module)
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(apiFactory)
                }
                val databaseFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, EditionDatabase::class, null, FeatureDefinitions(15), singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(databaseFactory)
                }
                val preferencesFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, EditionPreferences::class, null, ServiceDefinitions(11), singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(preferencesFactory)
                }

                val repositoryDefinition = ServiceDefinitions(4)
                val factory = Kind.Factory
                // The repository is a factory, so each resolution of EditionRepository yields a
                // new EditionRepositoryImpl rather than a shared one.
                val repositoryFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, EditionRepositoryImpl::class, null, repositoryDefinition, factory), module)
                val repositoryType = EditionRepository::class
                val repositoryBean = repositoryFactory.beanDefinition
                repositoryBean.secondaryTypes = repositoryBean.secondaryTypes + repositoryType
                val repositoryQualifier = repositoryBean.qualifier
                val repositoryKeyBuilder = StringBuilder()
                DiHelper.appendFullName(repositoryType, repositoryKeyBuilder, ':')
                val repositoryQualifierValue = repositoryQualifier?.value ?: ""
                val repositoryKey = DiHelper.appendToString(repositoryKeyBuilder.append(repositoryQualifierValue).append(':'), repositoryBean.scopeQualifier, "toString(...)")
                val mappings = module.mappings
                mappings.put(repositoryKey, repositoryFactory)

                val selectionDefinition = ServiceDefinitions(5)
                // EditionSelectionStoreImpl is likewise a factory exposed under its interface, so
                // selection state is not shared through this definition between resolutions.
                val selectionFactory = DiExtensions.createFactory(BeanDefinition(rootQualifier, EditionSelectionStoreImpl::class, null, selectionDefinition, factory), module)
                val selectionType = EditionSelectionStore::class
                val selectionBean = selectionFactory.beanDefinition
                selectionBean.secondaryTypes = selectionBean.secondaryTypes + selectionType
                val selectionQualifier = selectionBean.qualifier
                val selectionKeyBuilder = StringBuilder()
                DiHelper.appendFullName(selectionType, selectionKeyBuilder, ':')
                val selectionQualifierValue = selectionQualifier?.value ?: ""
                val selectionKey = selectionKeyBuilder.append(selectionQualifierValue).append(':').append(selectionBean.scopeQualifier).toString()
                mappings.put(selectionKey, selectionFactory)

                // Five edition use cases, each a factory indexed under its own type.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, FetchEditionsUseCase::class, null, ServiceDefinitions(6), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, SelectEditionUseCase::class, null, ServiceDefinitions(7), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ObserveEditionsUseCase::class, null, ServiceDefinitions(8), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DownloadEditionUseCase::class, null, ServiceDefinitions(9), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DeleteEditionUseCase::class, null, ServiceDefinitions(10), factory)))

                // The download manager and file store are singletons, so every consumer within the
                // root scope shares one instance of each.
                val downloadManagerFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, EditionDownloadManager::class, null, ServiceDefinitions(12), singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(downloadManagerFactory)
                }
                val fileStoreFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, EditionFileStore::class, null, ServiceDefinitions(13), singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(fileStoreFactory)
                }

                // The two mappers and DtaViewModel are factories indexed through indexPrimaryType.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionListMapper::class, null, ServiceDefinitions(14), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionItemMapper::class, null, ServiceDefinitions(15), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, DtaViewModel::class, null, ServiceDefinitions(16), factory)))
                // EditionViewModel is the only definition in this case registered through
                // DiHelper.registerFactory.
                DiHelper.registerFactory(BeanDefinition(rootQualifier, EditionViewModel::class, null, ServiceDefinitions(17), factory), module)
                Unit
            }
            18 -> {
                val module = p1 as Module
                // Registers onboarding screens. ConfigLoader, the step mapper and five screen view
                // models are factories, so each request gets a new instance.
                val loaderDefinition = ServiceDefinitions(18)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = Kind.Factory
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ConfigLoader::class, null, loaderDefinition, factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, OnboardingStepMapper::class, null, FeatureDefinitions(16), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, WelcomeViewModel::class, null, ServiceDefinitions(23), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, RegionViewModel::class, null, ServiceDefinitions(24), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, NotificationsViewModel::class, null, ServiceDefinitions(25), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, ConsentViewModel::class, null, ServiceDefinitions(26), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, EditionPickerViewModel::class, null, ServiceDefinitions(27), factory)))

                val stepStoreDefinition = FeatureDefinitions(17)
                val singleton = Kind.Singleton
                // The step store and ConsentManager are the singletons in this case, eager only
                // when _createdAtStart is set.
                val stepStoreFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, OnboardingStepStore::class, null, stepStoreDefinition, singleton), module)
                val createdAtStart = module._createdAtStart
                if (createdAtStart) {
                    module.eagerInstances.add(stepStoreFactory)
                }
                val consentFactory = DiHelper.createSingle(BeanDefinition(rootQualifier, ConsentManager::class, null, ServiceDefinitions(22), singleton), module)
                if (createdAtStart) {
                    module.eagerInstances.add(consentFactory)
                }

                // TrackOnboardingUseCase and FinishOnboardingUseCase use indexPrimaryType;
                // SkipOnboardingUseCase goes through DiHelper.registerFactory.
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, TrackOnboardingUseCase::class, null, ServiceDefinitions(19), factory)))
                module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootQualifier, FinishOnboardingUseCase::class, null, ServiceDefinitions(20), factory)))
                DiHelper.registerFactory(BeanDefinition(rootQualifier, SkipOnboardingUseCase::class, null, ServiceDefinitions(21), factory), module)
                Unit
            }
            19 -> {
                // Cases 19–21 ignore the incoming ScreenState apart from the type check and return
                // a fixed state: idle, loading or loaded.
                p1 as ScreenState
                ScreenIdle
            }
            20 -> {
                p1 as ScreenState
                ScreenLoading
            }
            21 -> {
                p1 as ScreenState
                ScreenLoaded
            }
            // Any coroutine context element is accepted. The safe cast returns the element when it
            // is a CoroutineDispatcher and null for any other element, while a non-element
            // argument still throws.
            22 -> (p1 as CoroutineContext.Element) as? CoroutineDispatcher
            // Adds pointer input to the given modifier with the constant key Unit and a
            // PointerInputBlock as the handler, then returns the resulting modifier.
            23 -> PointerInputModifiers.pointerInput(p1 as Modifier, Unit, PointerInputBlock(2, null))
            // Returns a copy of the given editions state produced by copyWithDefaults with the
            // fixed arguments shown; the input object itself is not changed by this call.
            24 -> EditionsUiState.copyWithDefaults(p1 as EditionsUiState, null, false, false, true, null, 23)
            25 -> {
                // Cases 25–28 discard the incoming onboarding state and return a fixed one; cases
                // 25 and 28 both return InitialState.
                p1 as OnboardingUiState
                InitialState
            }
            26 -> {
                p1 as OnboardingUiState
                LoadingState
            }
            27 -> {
                p1 as OnboardingUiState
                ContentState
            }
            28 -> {
                p1 as OnboardingUiState
                InitialState
            }
            else -> {
                // Any index outside 0–28, including a negative one, lands here; the argument must
                // be a ResultEvent, and the result is Unit.
                p1 as ResultEvent
                Unit
            }
        }
    }
}
