package de.dorvonor.oneplatform.features.epaper.di

import epaper.pages.EpaperPagesSearchViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The e-paper reader's view models whose classes are in the build, as ModuleDefinitions declares
 * them: the search of one edition (11), whose edition id is handed in as the definition's
 * parameter, over the e-paper repository of [epaperModule].
 */
val epaperReaderModule = module {
    viewModel { params -> EpaperPagesSearchViewModel(params.get<Long>(), get()) }
}
