package app.modules

import options.BindOptions
import refresh.FactoryDefinitions
import viewmodels.viewModelDependencyModules

/**
 * ScreenViewModel follows the CoreModules pattern: Factory kind, a FactoryDefinitions entry and
 * BindOptions.
 */
val viewModelModules: List<dh.a_2> =
    run {
        val module = dh.a_2(false)
        val options = BindOptions(19)
        val definition = FactoryDefinitions(9)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        val factory =
            M.H_2.e(ah.a_2(rootScope, ScreenViewModel::class, null, definition, kind), module)
        y4.r_2.b0(ah.c_2(module, factory), options)
        module.b(viewModelDependencyModules)
    }
