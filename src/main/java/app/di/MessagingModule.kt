/*
 * Builds a Koin module holding one root-scope singleton for PageStateHolder, which
 * ModuleFactories(9) creates from the app CoroutineScope. The object's init assembles the module
 * once and publishes it through the module field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package app.di

import app.core3.PageStateHolder
import di.DiHelper
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.ScopeRegistry
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.annotation.KoinInternalApi

object MessagingModule {

    @JvmField
    val module: Module

    init {
        val moduleDefinition = Module(false)
        val factory = ModuleFactories(9)
        val scopeQualifier: Qualifier = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Singleton
        val definition: SingleInstanceFactory<*> = DiHelper.declareSingle(
            BeanDefinition(scopeQualifier, PageStateHolder::class, null, factory, kind),
            moduleDefinition,
        )
        // Eager creation is queued only if the module's _createdAtStart flag is set. Module(false)
        // leaves that flag clear, so the instance is built on first lookup.
        if (moduleDefinition._createdAtStart) {
            moduleDefinition.prepareForCreationAtStart(definition)
        }
        module = moduleDefinition
    }
}
