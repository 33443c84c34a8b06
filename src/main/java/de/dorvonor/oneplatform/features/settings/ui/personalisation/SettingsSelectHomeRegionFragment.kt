/*
 * Lets the user pick a home region from the subscribed regions, driven by a view model that Koin
 * creates for RegionLevel.REGION. onCreateView renders the view model's current state, and a
 * selected region is handed back to the view model. Navigation requests arrive from the view model
 * as URIs on a flow, collected once the view exists. The toolbar title comes from the navigation
 * arguments and is reapplied on every resume.
 */
package de.dorvonor.oneplatform.features.settings.ui.personalisation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import components.ErrorView
import compose.createComposeView
import de.dorvonor.oneplatform.features.homeregion.model.Region
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.epaper.settings.BaseViewState
import settings.ErrorState
import settings.LoadingState
import settings.OfflineState
import app.epaper.settings.SelectHomeRegionFragmentArgs
import settings.SelectHomeRegionViewModel
import app.epaper.settings.ShowRegions
import errors.ErrorType
import widgets.LoadingIndicator
import widgets.RegionList

/**
 * Fragment responsible for showing a list of subscribed regions to select a
 * home region.
 */
class SettingsSelectHomeRegionFragment : Fragment() {

    private val args: SelectHomeRegionFragmentArgs by navArgs()

    /**
     * The region level is fixed here. Koin passes it to the view model as a parameter when the
     * delegate first creates it.
     */
    private val viewModel: SelectHomeRegionViewModel by viewModel(
        parameters = {
            parametersOf(RegionLevel.REGION)
        },
    )

    private val regionRepository: RegionRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        RegionSelectionContent(
            state = viewModel.state,
            onRegionSelected = { viewModel.selectRegion(it) },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collector runs in the view's lifecycle scope and is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted URI is navigated to in order. A URI with no matching destination is
            // only logged by navigateToUri, so the collector keeps running.
            viewModel.navigation.collect { uri -> navigateToUri(uri) }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("Set Toolbar title in onResume text to ${args.title}")
        val hostActivity = activity as? AppCompatActivity
        // The safe cast and the safe calls skip the title when the host is not an
        // AppCompatActivity or has no support action bar. Setting it in onResume restores the
        // title whenever this fragment returns to the foreground.
        hostActivity?.supportActionBar?.title = args.title
    }

    /**
     * Shows the error, loading or offline screen, or the list of regions
     * depending on the given [state].
     */
    @Composable
    fun RegionSelectionContent(state: BaseViewState, onRegionSelected: (Region) -> Unit) {
        // Only the offline view wires its retry callback to viewModel.retry; the server error view
        // gets an empty callback. ShowRegions passes the regions, the headline and the currently
        // selected region to RegionList.
        when (state) {
            ErrorState -> ErrorView(Modifier, ErrorType.SERVER_ERROR, {})
            LoadingState -> LoadingIndicator()
            OfflineState -> ErrorView(Modifier, ErrorType.OFFLINE, { viewModel.retry() })
            is ShowRegions -> RegionList(
                state.regions,
                state.headline,
                state.selectedRegion,
                { region -> onRegionSelected(region) },
            )
        }
    }

    /**
     * Keeping the extension in a private companion limits it to this class while still letting it
     * call the fragment's findNavController.
     */
    private companion object {

        /**
         * Navigate to the provided [uri] with the fragments [NavController].
         *
         * @param uri The uri to navigate to.
         */
        private fun SettingsSelectHomeRegionFragment.navigateToUri(uri: Uri) {
            try {
                // NavController.navigate(Uri) throws IllegalArgumentException when no destination
                // in the graph matches the deep link. That case is logged at debug level and the
                // navigation is dropped.
                findNavController().navigate(uri)
            } catch (exception: IllegalArgumentException) {
                Timber.d("Navigation failed: ${exception.message}")
            }
        }
    }
}
