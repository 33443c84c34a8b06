package de.dorvonor.oneplatform.features.epaper.di

import cards.EpaperViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The edition picker sheets' list of edition definitions (cards.EpaperViewModel, which
 * EpaperFragment2 keeps in the sheet's own ViewModelStore), over the e-paper repository of
 * [epaperModule].
 */
val editionPickerModule = module {
    viewModel { EpaperViewModel(get()) }
}
