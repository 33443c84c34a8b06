package app.auth

import app.di.ModuleFactories
import org.koin.core.definition.Definition
import org.koin.dsl.module

/**
 * The signed-in reader's entitlements at the Xpresso account server (AuthRepository), built as
 * ModuleFactories(1) builds it on the session's access token (CookieSync in accountModule).
 */
val authRepositoryModule = module {
    single<AuthRepository>(definition = ModuleFactories(1).asDefinition())
}

/** A ModuleFactories branch, which builds its value from (scope, parameters), typed as Koin's. */
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<Any?, Any?, Any?>.asDefinition(): Definition<T> = this as Definition<T>
