package de.dorvonor.oneplatform.features.main.di

import app.di4.ConsentProvider
import app.homeregion.data.HomeRegionSettings
import app.main.flow.RegionViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The region page (RegionWebFragment): its view model reads the stored home region
 * (HomeRegionSettings of homeRegionModule) and the REGION setting of the settings store.
 */
val regionPageModule = module {
    viewModel { RegionViewModel(get<HomeRegionSettings>(), get<ConsentProvider>()) }
}
