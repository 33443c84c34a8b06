package de.dorvonor.oneplatform.features.settings.ui.fontSize

import app.fontscale.FontSizeSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import ui.settings2.SettingsViewModel

/** The font size screen (FontSizeSettingFragment): its view model over the app's font size setting. */
val fontSizeSettingModule: Module = module {
    viewModel { SettingsViewModel(FontSizeSettings.get(androidContext())) }
}
