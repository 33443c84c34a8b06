/*
 * Builds the authentication Koin module list. One module registers root-scope factory definitions
 * for SternwaldAuth and AuthSession, and the result puts that module ahead of
 * authDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.modules

import auth.authDependencyModules
import de.dorvonor.oneplatform.features.epaper.data.remote.models.SternwaldAuth
import app.di.ModuleFactories
import session.AuthSession
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.annotation.KoinInternalApi

val authModules: List<Module> =
    run {
        val module = Module(false)
        // Auth
        val authDefinition = ModuleFactories(15)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        // SternwaldAuth is indexed directly through the internal indexPrimaryType, which needs the
        // KoinInternalApi opt-in above. The FactoryInstanceFactory builds a new instance for each
        // request.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, SternwaldAuth::class, null, authDefinition, kind)))
        val sessionDefinition = ModuleFactories(16)
        // AuthSession uses the same scope and kind but its own definition, and it is registered
        // through A0.G_2.w.
        A0.G_2.w(BeanDefinition(rootScope, AuthSession::class, null, sessionDefinition, kind), module)
        module.plus(authDependencyModules)
    }
