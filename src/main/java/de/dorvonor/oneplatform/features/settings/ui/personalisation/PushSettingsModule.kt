package de.dorvonor.oneplatform.features.settings.ui.personalisation

import app.epaper.settings.EPaperPushViewModel
import notes.RegionStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import push.topics.TopicPreferences

/**
 * The notification settings screen (SettingsNotificationFragment): the stored push topics (one
 * DataStore, so one TopicPreferences), the picked push region and the screen's view model.
 */
val pushSettingsModule: Module = module {
    single { TopicPreferences(androidContext()) }
    single { RegionStore(androidContext()) }
    viewModel { EPaperPushViewModel(androidContext(), get(), get()) }
}
