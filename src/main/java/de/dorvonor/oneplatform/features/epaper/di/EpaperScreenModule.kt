package de.dorvonor.oneplatform.features.epaper.di

import de.dorvonor.oneplatform.features.epaper.ui.EpaperEventLauncher
import de.dorvonor.oneplatform.features.epaper.ui.EpaperUserRepository
import de.dorvonor.oneplatform.features.epaper.ui.Navigator
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * What EpaperFragment (the E-Paper tab) keeps in its ViewModelStore besides the edition grid's
 * view model (epaperModule): its navigation requests, the reader's picked edition definition and
 * the activities it starts.
 */
val epaperScreenModule = module {
    viewModel { Navigator() }
    viewModel { EpaperUserRepository(get()) }
    viewModel { EpaperEventLauncher() }
}
