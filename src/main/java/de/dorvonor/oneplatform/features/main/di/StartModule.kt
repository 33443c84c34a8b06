package de.dorvonor.oneplatform.features.main.di

import app.di4.ConsentProvider
import app.homeregion.data.HomeRegionSettings
import app.main.flow.StartViewModel
import app.tracking.TrackerImpl
import device.services.ConnectivityFlowProvider
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The start page's guided tour (StartWebFragment): its view model reads the stored home
 * region (HomeRegionSettings of homeRegionModule), the connectivity (epaperModule) and the START
 * setting of the settings store.
 */
val startModule = module {
    viewModel {
        StartViewModel(
            get<HomeRegionSettings>(),
            get<ConsentProvider>(),
            get<ConnectivityFlowProvider>(),
            get<TrackerImpl>(),
        )
    }
}
