/*
 * Shows the e-paper push notification settings as Compose content, passing the push view model and
 * the injected region store straight to that content. Both navigation callbacks hand the
 * destination chosen by the content to the nav controller. Each time the fragment resumes, an
 * OnResumeEvent is sent to the view model.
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
import app.epaper.settings.EPaperPushViewModel
import settings.OnResumeEvent
import app.epaper.settings.SettingsNotificationContent
import notes.RegionStore

class SettingsNotificationFragment : Fragment() {

    private val viewModel: EPaperPushViewModel by viewModel()

    private val store: RegionStore by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        SettingsNotificationContent(
            viewModel = viewModel,
            store = store,
            navigateToHomeArea = { findNavController().navigate(it) },
            navigateToRegion = { findNavController().navigate(it) },
        )
    }

    override fun onResume() {
        super.onResume()

        // Sent after super.onResume, so the event also fires when the user comes back from a
        // destination opened through these callbacks.
        viewModel.sendEvent(OnResumeEvent)
    }
}
