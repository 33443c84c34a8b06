package app.modules

import core.coreDependencyModules
import options.BindOptions
import refresh.FactoryDefinitions

/**
 * TopNewsProviderImpl is declared with the Factory kind in the root scope, not as a singleton.
 */
val coreModules: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val options = BindOptions(21)
        val definition = FactoryDefinitions(11)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        val factory =
            M.H_2.e(ah.a_2(rootScope, TopNewsProviderImpl::class, null, definition, kind), module)
        y4.r_2.b0(ah.c_2(module, factory), options)
        module.b(coreDependencyModules)
    }
