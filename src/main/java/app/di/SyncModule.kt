package app.di

import app.settings2.AppComponents
import di.DiHelper

/**
 * Holds one definition, which builds AppComponents from ModuleFactories(8).
 */
object SyncModule {

    @JvmField
    val module: dh.a_2

    init {
        val moduleDefinition = dh.a_2(false)
        val factory = ModuleFactories(8)
        val scopeQualifier: gh.b_2 = hh.a_2.e
        // Because the kind is Singleton, the scope keeps the first AppComponents it builds.
        val kind = ah.b_2.Singleton
        val definition: bh.d_2 = DiHelper.declareSingle(
            ah.a_2(scopeQualifier, AppComponents::class, null, factory, kind),
            moduleDefinition,
        )
        // The definition is passed to moduleDefinition.c only when the module's flag a is set.
        // Otherwise, declareSingle's registration is the only one.
        if (moduleDefinition.a) {
            moduleDefinition.c(definition)
        }
        module = moduleDefinition
    }
}
