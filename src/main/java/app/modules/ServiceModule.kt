/*
 * Builds the service Koin module list with root-scope factories for SystemTaskHelper and
 * BackupManager, then appends serviceDependencyModules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.modules

import app.di.ModuleFactories
import di.DiHelper
import services.serviceDependencyModules
import tasks.SystemTaskHelper
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.annotation.KoinInternalApi

val serviceModules: List<Module> =
    run {
        val module = Module(false)
        val helperDefinition = ModuleFactories(10)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        // SystemTaskHelper is indexed directly on the module through the internal API, which needs
        // the KoinInternalApi opt-in at the top.
        module.indexPrimaryType(FactoryInstanceFactory(BeanDefinition(rootScope, SystemTaskHelper::class, null, helperDefinition, kind)))
        val backupDefinition = ModuleFactories(11)
        // BackupManager goes through DiHelper.declareFactory with the same scope and kind, but
        // with a separate ModuleFactories(11) definition.
        DiHelper.declareFactory(BeanDefinition(rootScope, BackupManager::class, null, backupDefinition, kind), module)
        module.plus(serviceDependencyModules)
    }
