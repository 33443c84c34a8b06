/*
 * Builds the core Koin module list. A root-scope factory for TopNewsProviderImpl is wrapped in a
 * KoinDefinition and handed with BindOptions(21) to y4.r_2.b0, then the module is placed ahead of
 * coreDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import core.coreDependencyModules
import options.BindOptions
import refresh.FactoryDefinitions
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

val coreModules: List<Module> =
    run {
        val module = Module(false)
        val options = BindOptions(21)
        val definition = FactoryDefinitions(11)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val factory =
            M.H_2.e(BeanDefinition(rootScope, TopNewsProviderImpl::class, null, definition, kind), module)
        y4.r_2.b0(KoinDefinition(module, factory), options)
        // Koin's Module.plus returns this module followed by the given list.
        module.plus(coreDependencyModules)
    }
