/*
 * Builds the singleton Koin module list. OfflineFix is registered with Kind.Singleton in the root
 * scope and marked for eager creation when the module asks for it, followed by
 * singletonDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.modules

import app.di.ModuleFactories
import singletons.singletonDependencyModules
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.annotation.KoinInternalApi

val singletonModules: List<Module> =
    run {
        val module = Module(false)
        val definition = ModuleFactories(12)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Singleton
        val single =
            A0.G_2.c(BeanDefinition(rootScope, OfflineFix::class, null, definition, kind), module)
        // Eager singletons are created when the module is loaded
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(single)
        }
        module.plus(singletonDependencyModules)
    }
