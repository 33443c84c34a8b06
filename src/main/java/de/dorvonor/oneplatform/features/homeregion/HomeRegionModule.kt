package de.dorvonor.oneplatform.features.homeregion

import app.buildinfo.HomeUrls
import app.homeregion.data.HomeRegionSettings
import app.homeregion.data.RegionLocalRepository
import app.homeregion.data.RegionSource
import app.regions.RegionRemoteSource
import app.regions.RegionsApi
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionRepository
import de.dorvonor.oneplatform.features.settings.ui.personalisation.RegionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import prefs.regions.RegionPreferenceStore
import qualifiers.Qualifiers
import retrofit2.Retrofit

/**
 * The home region: the region store (one DataStore, so one store), the regions API on the
 * home site with the app's HTTP client, the region tree, the stored home region and its writer,
 * and the home region settings screen's repository and view model.
 */
val homeRegionModule = module {
    single { RegionPreferenceStore(androidContext()) }
    single<RegionsApi> {
        Retrofit.Builder()
            .baseUrl(get<HomeUrls>().homeUrl)
            .client(get())
            .addConverterFactory(get(Qualifiers.serializer))
            .build()
            .create(RegionsApi::class.java)
    }
    single { RegionRemoteSource(get()) }
    single { RegionSource(get(), get()) }
    single { HomeRegionSettings(get()) }
    single { RegionLocalRepository(get()) }
    single { RegionRepository(get(Qualifiers.appScope), get(), get(), get()) }
    viewModel { RegionsViewModel(get()) }
}
