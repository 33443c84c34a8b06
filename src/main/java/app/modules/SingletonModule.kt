package app.modules

import app.di.ModuleFactories
import singletons.singletonDependencyModules

val singletonModules: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val definition = ModuleFactories(12)
        val rootScope = hh.a_2.e
        // This is the only Singleton kind among these modules; every other module file here
        // declares the Factory kind.
        val kind = ah.b_2.Singleton
        val single =
            A0.G_2.c(ah.a_2(rootScope, OfflineFix::class, null, definition, kind), module)
        // Eager singletons are created when the module is loaded
        if (module.a) {
            module.c(single)
        }
        module.b(singletonDependencyModules)
    }
