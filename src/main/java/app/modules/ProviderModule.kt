package app.modules

import options.BindOptions
import providers.providerDependencyModules
import refresh.FactoryDefinitions

/**
 * DataProvider uses the same Factory kind and BindOptions pattern as CoreModules and
 * ViewModelModule.
 */
val ProviderModule: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val options = BindOptions(20)
        val definition = FactoryDefinitions(10)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        val factory =
            M.H_2.e(ah.a_2(rootScope, DataProvider::class, null, definition, kind), module)
        y4.r_2.b0(ah.c_2(module, factory), options)
        module.b(providerDependencyModules)
    }
