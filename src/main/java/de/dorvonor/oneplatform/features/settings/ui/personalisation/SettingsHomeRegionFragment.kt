/*
 * Lists regions for choosing a home region, rendered with Compose from the regions view model's
 * displayed regions. A click stores the region as the view model's selection and then asks the
 * view model to move to the next region. The trailing callback pops this fragment from the back
 * stack.
 */
package de.dorvonor.oneplatform.features.settings.ui.personalisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import compose.createComposeView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment responsible for showing the home region settings screen.
 */
class SettingsHomeRegionFragment : Fragment() {

    private val viewModel: RegionsViewModel by viewModel()
    private val regionRepository: RegionRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createComposeView {
            // The assignment comes first, so selectedRegion already holds the clicked region when
            // navigateToNextRegion runs.
            HomeRegionScreenContent(
                regions = viewModel.displayedRegions,
                onClickItem = { region ->
                    viewModel.selectedRegion = region
                    viewModel.navigateToNextRegion()
                },
            ) { findNavController().popBackStack() }
        }
    }
}
