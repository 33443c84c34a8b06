package de.dorvonor.oneplatform.features.settings.ui.deleteEPaperFragment

import app.settings.ui.StatusViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The e-paper retention screen's view model (DeleteEPaperFragment), over the app's settings store.
 */
val deleteEPaperModule = module {
    viewModel { StatusViewModel(get()) }
}
