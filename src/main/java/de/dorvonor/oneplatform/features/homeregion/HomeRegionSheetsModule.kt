package de.dorvonor.oneplatform.features.homeregion

import androidx.fragment.app.FragmentActivity
import app.push.data.PushRepository
import de.dorvonor.oneplatform.features.homeregion.ui.PermissionRequester
import de.dorvonor.oneplatform.features.homeregion.ui.Settings
import homeregion.ui.HomeRegionViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The home region sheets: the chooser's view model (the region tree and the stored home
 * region of homeRegionModule, the push topics to tell whether to ask about push), what the push
 * question stores, and the notification permission prompt of the activity that shows the sheet.
 */
val homeRegionSheetsModule = module {
    single { PushRepository(get()) }
    viewModel { HomeRegionViewModel(get(), get(), get(), get(), get()) }
    single { Settings(get(Qualifiers.appScope), get(), get(), get()) }
    factory { (activity: FragmentActivity) -> PermissionRequester(activity) }
}
