/*
 * Declares one Koin module holding a root-scope factory for RegionsRefresher. Its KoinDefinition
 * is passed with the Refreshable class to A1.f_2.v.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import refresh.FactoryDefinitions
import refresh.Refreshable
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

val RepositoryModule: Module =
    run {
        val module = Module(false)
        val definition = FactoryDefinitions(12)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val factory =
            M.H_2.e(BeanDefinition(rootScope, RegionsRefresher::class, null, definition, kind), module)
        A1.f_2.v(KoinDefinition(module, factory), Refreshable::class)
        // Returned as a single Module, with no dependency modules appended.
        module
    }
