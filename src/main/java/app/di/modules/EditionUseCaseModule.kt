package app.di.modules

import app.dispatch.EditionRepository
import de.dorvonor.oneplatform.features.digital.data.remote.EditionRemoteDataSource
import de.dorvonor.oneplatform.features.digital.data.remote.EditionService
import network.lazyToRetrofit
import okhttp3.OkHttpClient
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The digital daily edition's repository and its use cases on the chosen edition (the edition
 * stack of DispatchLambda(17)): the repository over the edition preferences of calendarModule and
 * the editions' service on the home site (the app's HTTP client), the source that exposes it and
 * the store that saves the reader's choice. As there, the service is a single (EditionApi) and the
 * rest are factories.
 */
val editionUseCaseModule = module {
    single { EditionRemoteDataSource(get<OkHttpClient>().lazyToRetrofit(get(Qualifiers.serializer)).create(EditionService::class.java)) }
    factory { EditionRepository(get(), get()) }
    factory { EditionSource(get()) } bind EditionProvider::class
    factory { EditionStore(get()) } bind EditionWriter::class
}
