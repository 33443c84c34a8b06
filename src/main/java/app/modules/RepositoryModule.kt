package app.modules

import refresh.FactoryDefinitions
import refresh.Refreshable

/**
 * Unlike most module files here, this yields the bare module, not a list that includes dependency
 * modules.
 */
val RepositoryModule: dh.a_2 =
    run {
        val module = dh.a_2(false)
        val definition = FactoryDefinitions(12)
        val rootScope = hh.a_2.e
        val kind = ah.b_2.Factory
        val factory =
            M.H_2.e(ah.a_2(rootScope, RegionsRefresher::class, null, definition, kind), module)
        A1.f_2.v(ah.c_2(module, factory), Refreshable::class)
        module
    }
