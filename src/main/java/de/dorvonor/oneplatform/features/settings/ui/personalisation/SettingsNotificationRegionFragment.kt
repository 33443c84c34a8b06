/*
 * Shows the regions for the notification push bell in Compose. Koin builds the region view model
 * from this fragment's navigation arguments. A region click is passed to that view model, and
 * navigating up goes through the nav controller.
 */
package de.dorvonor.oneplatform.features.settings.ui.personalisation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.createComposeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.epaper.settings.NotificationRegionContent
import app.epaper.settings.SettingsNotificationRegionFragmentArgs

/**
 * Fragment responsible for showing the regions for the notification push bell.
 */
class SettingsNotificationRegionFragment : Fragment() {

    /**
     * The parameters lambda reads navArgs, which is declared below. This works because both
     * delegates are lazy and the lambda runs only when the view model is first created.
     */
    private val regionViewModel: NotificationRegionViewModel by viewModel(
        parameters = { parametersOf(navArgs) },
    )

    private val navArgs: SettingsNotificationRegionFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        // isCategory is true only when the categoryId navigation argument equals
        // MenuItem.MOTOR.id.
        NotificationRegionContent(
            categories = emptyList(),
            isCategory = navArgs.categoryId == MenuItem.MOTOR.id,
            onClickRegion = {
                regionViewModel.selectRegion(it)
            },
            onClickCategory = {},
            onNavigateUp = { findNavController().navigateUp() },
        )
    }
}
