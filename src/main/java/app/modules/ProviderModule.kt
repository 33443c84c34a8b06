/*
 * Builds the provider Koin module list. A root-scope factory for DataProvider is wrapped in a
 * KoinDefinition and handed with BindOptions(20) to y4.r_2.b0, followed by
 * providerDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import options.BindOptions
import providers.providerDependencyModules
import refresh.FactoryDefinitions
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

val ProviderModule: List<Module> =
    run {
        val module = Module(false)
        val options = BindOptions(20)
        val definition = FactoryDefinitions(10)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        // M.H_2.e also receives the module, and its result becomes the factory wrapped in the
        // KoinDefinition below.
        val factory =
            M.H_2.e(BeanDefinition(rootScope, DataProvider::class, null, definition, kind), module)
        y4.r_2.b0(KoinDefinition(module, factory), options)
        module.plus(providerDependencyModules)
    }
