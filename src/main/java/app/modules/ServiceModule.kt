package app.modules

import app.di.ModuleFactories
import services.serviceDependencyModules
import tasks.SystemTaskHelper

/**
 * SystemTaskHelper and BackupManager both use the Factory kind in the root scope, each with its
 * own ModuleFactories number.
 */
val serviceModules: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val helperDefinition = ModuleFactories(10)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        module.a(bh.a_2(ah.a_2(rootScope, SystemTaskHelper::class, null, helperDefinition, kind)))
        val backupDefinition = ModuleFactories(11)
        A0.G_2.w(ah.a_2(rootScope, BackupManager::class, null, backupDefinition, kind), module)
        module.b(serviceDependencyModules)
    }
