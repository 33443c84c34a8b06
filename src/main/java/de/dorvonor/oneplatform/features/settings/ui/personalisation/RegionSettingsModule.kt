package de.dorvonor.oneplatform.features.settings.ui.personalisation

import androidx.lifecycle.SavedStateHandle
import app.epaper.settings.SettingsNotificationRegionFragmentArgs
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import settings.SelectHomeRegionViewModel

/**
 * The region screens of the settings: the home region selection (SettingsSelectHomeRegionFragment,
 * its region level as parameter) and the regional push bell (SettingsNotificationRegionFragment),
 * whose arguments come as parameter from the fragment or from the destination's saved state when
 * its screen asks first.
 */
val regionSettingsModule: Module = module {
    viewModel { (level: RegionLevel) -> SelectHomeRegionViewModel(level, androidContext(), get(), get(), get()) }
    viewModel { params ->
        val args = params.getOrNull<SettingsNotificationRegionFragmentArgs>() ?: get<SavedStateHandle>().let {
            SettingsNotificationRegionFragmentArgs(it["regionUrl"], it["title"], it["categoryId"])
        }
        NotificationRegionViewModel(args, get(), get(), get())
    }
}
