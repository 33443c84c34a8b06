package de.dorvonor.oneplatform.features.epaperweb

import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperNavigator
import de.dorvonor.oneplatform.features.epaperweb.ui.EpaperWebViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The web e-paper (EpaperWebFragment): its view model, kept in the fragment's ViewModelStore, and
 * the navigator that opens the web app's app links in the app.
 */
val epaperWebModule = module {
    viewModel { EpaperWebViewModel(get()) }
    factory { EpaperNavigator(androidContext()) }
}
