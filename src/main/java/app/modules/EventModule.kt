package app.modules

import events.EventSource
import app.di.ModuleFactories
import receivers.EventReceiver

val EventModule: dh.a_2 =
    run {
        val module = dh.a_2(false)
        val definition = ModuleFactories(14)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        val factory =
            M.H_2.e(ah.a_2(rootScope, EventHub::class, null, definition, kind), module)
        // The single EventHub factory is passed with both EventSource and EventReceiver. The
        // result is the bare module, not a list.
        A1.f_2.w(
            ah.c_2(module, factory),
            arrayOf(
                EventSource::class,
                EventReceiver::class,
            ),
        )
        module
    }
