/*
 * Shows the appearance settings as Compose content inside a fragment, and lets that content leave
 * the screen through the fragment's navigation controller.
 */
package de.dorvonor.oneplatform.features.settings.ui.appearance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.appearance.AppearanceContent
import compose.createComposeView

class AppearanceFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        // findNavController is called inside the lambda, so it runs only when the content invokes
        // navigateUp.
        AppearanceContent(
            navigateUp = { findNavController().navigateUp() },
        )
    }
}
