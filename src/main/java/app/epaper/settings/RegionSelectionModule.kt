package app.epaper.settings

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import qualifiers.Qualifiers

/**
 * The region selection under one region (RegionSelectionViewModel), the id of that region as
 * parameter: the home region store, the region tree, the picked region, the push topics and the
 * app's scope.
 */
val regionSelectionModule: Module = module {
    viewModel { (regionId: String) ->
        RegionSelectionViewModel(regionId, get(), get(), get(), get(), get(Qualifiers.appScope))
    }
}
