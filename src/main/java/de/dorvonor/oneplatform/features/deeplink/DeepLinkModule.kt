package de.dorvonor.oneplatform.features.deeplink

import app.externallink.SessionViewModel
import app.net.continuation.DeepLinkViewModel
import deeplink.cache.ExternalListStore
import deeplink2.AppLinkResolver
import externallinks.ExternalLinkRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The deep-link definitions of AppConfigBlock(20) and DefinitionProvider(17), (18), (19): the
 * stored and remote app links that DeepLinkActivity resolves https links against.
 */
val deepLinkModule = module {
    // The app links are read with the app's HTTP client, ModuleFactories(5) in accountModule.
    single { ExternalLinkRepository(get(), get(Qualifiers.serializer), get()) }
    single { ExternalListStore(androidContext()) }
    // Created at start so that the stored app links are refreshed once per process.
    single(createdAtStart = true) { SessionViewModel(get(Qualifiers.appScope), get(), get()) }
    factory { AppLinkResolver(get()) }
    factory { DeepLinkViewModel(get(), get()) }
}
