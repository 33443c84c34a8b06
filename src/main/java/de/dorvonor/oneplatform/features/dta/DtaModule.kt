package de.dorvonor.oneplatform.features.dta

import app.archive.ArchiveAvailabilityChecker
import app.archive.CacheDataSourceHolder
import app.digital.onboarding.DtaViewModel
import app.digital.onboarding.EditionSourceProvider
import de.dorvonor.oneplatform.features.dta.data.store.DtaEditionStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The digital daily edition: the editions the reader switches between, kept on the device,
 * and the screen's view model on the root module's page addresses and signed-in account.
 */
val dtaModule = module {
    single { DtaEditionStore(androidContext(), get(named("JSON_SERIALIZER")), get(), get()) } bind EditionSourceProvider::class
    factory { ArchiveAvailabilityChecker(get()) }
    single { CacheDataSourceHolder(get()) }
    viewModel { DtaViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
