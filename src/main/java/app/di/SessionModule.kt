package app.di

import di.DiHelper

/**
 * Holds one definition, which builds s7.d_2 from ModuleFactories(7).
 */
object SessionModule {

    @JvmField
    val module: dh.a_2

    init {
        val moduleDefinition = dh.a_2(false)
        val factory = ModuleFactories(7)
        val scopeQualifier: gh.b_2 = hh.a_2.e
        // Because the kind is Factory, each resolution calls the factory again, though the s7.e_2
        // component behind it is created only once.
        val kind = ah.b_2.Factory
        DiHelper.declareFactory(ah.a_2(scopeQualifier, s7.d_2::class, null, factory, kind), moduleDefinition)
        module = moduleDefinition
    }
}
