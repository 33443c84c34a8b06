package de.dorvonor.oneplatform.features.navigation

import app.data.NavigationApi
import app.navigation.NavigationViewModel
import app.navigation.domain.NavigationRepository
import app.navigation.domain.NavigationTabsUseCase
import app.navigation4.NavigationSource
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The side navigation (NavigationTabFragment): the home site's navigation feed on the app's
 * HTTP client and Json converter, the store of its tabs (one for the app, so the tabs are fetched
 * once), and the tab screen's view model.
 */
val navigationModule = module {
    single { NavigationApi(get(), get(Qualifiers.serializer), get()) }
    single { NavigationRepository(get()) }
    single { NavigationSource(get()) }
    factory { NavigationTabsUseCase(get()) }
    viewModel { NavigationViewModel(get(), get()) }
}
