package app.di.modules

import app.dispatch.EditionRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The digital daily edition's repository and its use cases on the chosen edition (the edition
 * stack of DispatchLambda(17)): the repository over the edition preferences of calendarModule, the source
 * that exposes it and the store that saves the reader's choice. Factories, as there.
 */
val editionUseCaseModule = module {
    factory { EditionRepository(get()) }
    factory { EditionSource(get()) } bind EditionProvider::class
    factory { EditionStore(get()) } bind EditionWriter::class
}
