@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import di.DiHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import com.google.android.play.core.appupdate.AppUpdateManager
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Holds one definition, which builds the AppUpdateManager from ModuleFactories(7).
 */
object SessionModule {

    @JvmField
    val module: Module

    init {
        val moduleDefinition = Module(false)
        val factory = ModuleFactories(7)
        val scopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        // Because the kind is Factory, each resolution calls the factory again, though the shared
        // component behind it is created only once.
        val kind = Kind.Factory
        DiHelper.declareFactory(BeanDefinition(scopeQualifier, AppUpdateManager::class, null, factory, kind), moduleDefinition)
        module = moduleDefinition
    }
}
