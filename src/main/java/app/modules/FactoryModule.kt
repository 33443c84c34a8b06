package app.modules

import app.di.ModuleFactories
import instrumentation.instrumentationDependencyModules

/**
 * InstrumentationHandler is declared with the Factory kind in the root scope.
 */
val FactoryModule: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val definition = ModuleFactories(13)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        A0.G_2.w(ah.a_2(rootScope, InstrumentationHandler::class, null, definition, kind), module)
        module.b(instrumentationDependencyModules)
    }
