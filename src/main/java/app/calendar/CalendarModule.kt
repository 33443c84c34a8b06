package app.calendar

import Ib.RemoteCache
import app.archive.ArchiveStateLoader
import app.archive.SharedSignalsHolder
import app.di.modules.SettingsProvider
import app.network2.ServiceHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The archive calendar of the digital daily edition (CalendarFragment): its view model, the
 * archive loader over the backend's archive API, the selected edition it reads, and the holder
 * its picked day is published on.
 */
val calendarModule = module {
    single { ServiceHolder(get(), get(Qualifiers.serializer), get()) }
    single { RemoteCache(get()) }
    single { SettingsProvider(androidContext(), get(named("JSON_SERIALIZER"))) }
    single { SharedSignalsHolder() }
    factory { ArchiveStateLoader(get(), get(), get()) }
    viewModel { EpaperPagesViewModel(get(), get()) }
}
