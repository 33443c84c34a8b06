package piano

import app.di.ModuleFactories
import org.koin.core.definition.Definition
import org.koin.dsl.module

/**
 * The Piano conversion client (a Play purchase linked to the reader at Piano), built as
 * ModuleFactories(2) builds it.
 */
val pianoModule = module {
    single<PianoConversionClient>(definition = ModuleFactories(2).asDefinition())
}

/** A ModuleFactories branch, which builds its value from (scope, parameters), typed as Koin's. */
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<Any?, Any?, Any?>.asDefinition(): Definition<T> = this as Definition<T>
