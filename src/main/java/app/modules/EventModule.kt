/*
 * Declares one Koin module holding a root-scope factory for EventHub. Its KoinDefinition is then
 * passed, together with the EventSource and EventReceiver classes, to A1.f_2.w.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.modules

import events.EventSource
import app.di.ModuleFactories
import receivers.EventReceiver
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.Kind
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition

val EventModule: Module =
    run {
        val module = Module(false)
        val definition = ModuleFactories(14)
        val rootScope = ScopeRegistry.rootScopeQualifier
        val kind = Kind.Factory
        val factory =
            M.H_2.e(BeanDefinition(rootScope, EventHub::class, null, definition, kind), module)
        A1.f_2.w(
            KoinDefinition(module, factory),
            arrayOf(
                EventSource::class,
                EventReceiver::class,
            ),
        )
        // Unlike the list-valued modules in this package, the value is one Module with no
        // dependency modules appended.
        module
    }
