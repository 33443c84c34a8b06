/*
 * Builds a Koin module list that holds a root-scope factory definition for InstrumentationHandler,
 * followed by instrumentationDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import app.di.ModuleFactories
import instrumentation.instrumentationDependencyModules
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition

val FactoryModule: List<Module> =
    run {
        val module = Module(false)
        val definition = ModuleFactories(13)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        // Kind.Factory means each resolution builds a fresh InstrumentationHandler rather than
        // sharing one.
        A0.G_2.w(BeanDefinition(rootScope, InstrumentationHandler::class, null, definition, kind), module)
        module.plus(instrumentationDependencyModules)
    }
