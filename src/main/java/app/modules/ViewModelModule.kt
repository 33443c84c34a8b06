/*
 * Builds the view model Koin module list. A root-scope factory for ScreenViewModel is wrapped in a
 * KoinDefinition and handed with BindOptions(19) to y4.r_2.b0, followed by
 * viewModelDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import options.BindOptions
import refresh.FactoryDefinitions
import viewmodels.viewModelDependencyModules
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

val viewModelModules: List<Module> =
    run {
        val module = Module(false)
        val options = BindOptions(19)
        val definition = FactoryDefinitions(9)
        val rootScope = ScopeRegistry.rootScopeQualifier
        // Factory kind gives each resolution its own ScreenViewModel instance.
        val kind = Kind.Factory
        val factory =
            M.H_2.e(BeanDefinition(rootScope, ScreenViewModel::class, null, definition, kind), module)
        y4.r_2.b0(KoinDefinition(module, factory), options)
        module.plus(viewModelDependencyModules)
    }
