/*
 * Hosts a Compose info screen inside EpaperTheme and, once the view exists, forwards every screen
 * that DeepLinks emits to EpaperNavigator.
 */
package de.dorvonor.oneplatform.features.epaperweb.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import compose.createComposeView
import app.core3.DeepLinks
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core4.viewLifecycleScope

class EpaperWebFragment : Fragment() {

    /**
     * Despite its name this is the injected DeepLinks source, not a view model; its deepLinkFlow
     * drives the navigation below.
     */
    val viewModel: DeepLinks by inject<DeepLinks>()
    private val navigator: EpaperNavigator by inject<EpaperNavigator>()
    private val epaperWebViewModel by viewModel<EpaperWebViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView(
        fragment = this@EpaperWebFragment,
        content = {
            EpaperTheme {
                InfoScreen(savedInstanceState)
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleScope.launch {
            // collectLatest cancels a navigation still suspended when a newer screen arrives, so
            // only the most recent deep link is sure to run to the end.
            viewModel.deepLinkFlow.collectLatest { screen ->
                navigator.navigateEpaperScreen(screen)
            }
        }
    }
}
