/*
 * Shows a region's web page and, only when the injected build info has isEnabled set, connects it
 * to the region view model. Each emitted region reloads the page, web clicks go to the view model,
 * and a toggle menu's visibility follows the showMenu flag. A dialog result collector also runs
 * against the current back stack entry. The menu opens the home-region chooser, which turns page
 * refresh on, and destroying the view turns refresh off again. navigateToHomeRegion opens a
 * settings deep link and then the settings screen.
 */
package de.dorvonor.oneplatform.features.main.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.buildinfo.BuildInfo
import app.core3.AppPage
import app.core3.AppUrlBuilder
import app.core3.DeepLinks
import app.main.flow.NextDialogCollector
import app.main.flow.collectWebClicks
import app.main.flow.observeRegion
import app.main.flow.uiState
import de.dorvonor.oneplatform.features.homeregion.model.Region
import flow.MutableUiState
import de.dorvonor.oneplatform.features.main.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.main.flow.RegionViewModel
import menu.ToggleMenuProvider
import org.koin.android.ext.android.inject
import app.result.SelectableRegion
import routing.NavigationHelper
import timber.log.Timber
import web.LoadUrl

class RegionWebFragment : TopLevelWebFragment() {
    companion object {
        // Opens the deep link that selects the home region, then goes on to the settings
        private suspend fun navigateToHomeRegion(
            fragment: RegionWebFragment,
            navController: NavController,
            region: SelectableRegion,
        ) {
            // Suspends for 10 ms before both navigations. If the calling coroutine is cancelled
            // during the pause, neither navigation happens.
            delay(10)

            // The companion can read the instance's private settingsLazy because a class and its
            // companion share private access.
            val deepLinks = fragment.settingsLazy.value
            val uri = deepLinks.settingsSelectHomeRegionAskPush(
                homeRegion = region.name,
                regionUrl = region.url,
            )
            // The deep link is navigated first and the settings fragment second, in that order.
            // navigateSafely handles the second step.
            navController.navigate(uri)
            NavigationHelper.navigateSafely(navController, R.id.webSettingsFragment)
        }
    }

    /** Asks about push for [region] and goes on to the settings (ShowDialogContinuation). */
    internal suspend fun navigateToHomeRegion(navController: NavController, region: SelectableRegion) =
        navigateToHomeRegion(this, navController, region)

    /**
     * The dependencies below are resolved through Koin only when their value is first read.
     */
    private val regionStateLazy = inject<RegionViewModel>()
    private val regionState get() = regionStateLazy.value
    private val trackerLazy = inject<BuildInfo>()
    private val settingsLazy = inject<DeepLinks>()
    private val urlBuilderLazy = inject<AppUrlBuilder>()
    /** The region page of the home site, shown while no home region (or no address) is stored. */
    private val sharedLazy = lazy {
        // Parsed once on first use, then reused for every null region or region without a url.
        Uri.parse(urlBuilderLazy.value.buildUrl(AppPage.REGION))
    }

    // Loads the page of [region] into the web view
    private fun loadRegion(region: Region?) {
        // A region with a url loads that parsed url. A null region, or a region whose url is null,
        // falls back to the shared region page.
        val uri = region?.url?.let(Uri::parse) ?: sharedLazy.value
        Timber.i("Load Region with url $uri")
        webViewHolder.onAction(LoadUrl(uri))
    }

    // Opens the home region chooser; refresh is switched back on before the page is left
    private fun openRegionChooser() {
        // Enabled before leaving the page; onDestroyView switches it off again.
        pageRefresher.isRefreshEnabled = true
        val uri = settingsLazy.value.buildAppUri("changeHomeRegionBottomDialog")
        findNavController().navigate(uri, navOptions { launchSingleTop = true })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Switching refresh off whenever the view goes away undoes the enable done in
        // openRegionChooser.
        pageRefresher.isRefreshEnabled = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tracker = trackerLazy.value
        // With the flag off, none of the region wiring below runs.
        if (tracker.isEnabled) {
            val regionState = regionState

            // Watch for changes made to the region
            viewLifecycleOwner.lifecycleScope.launch { regionState.observeRegion().collectLatest(::loadRegion) }
            viewLifecycleOwner.lifecycleScope.launch { regionState.collectWebClicks(view) }

            // The toggle menu gets its own ui-state holder, seeded from the web view holder's
            // state.
            val defaultHolder = MutableUiState(webViewHolder.state)

            // Top bar menu
            val context = requireContext()
            val menuProvider = ToggleMenuProvider(
                uiState = defaultHolder,
                context = context,
                onClick = { openRegionChooser() },
            )
            // If the fragment has no activity, no menu is added.
            activity?.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.STARTED)

            // distinctUntilChanged means applyVisible runs only when showMenu changes. For
            // example, true, true, false gives two calls.
            regionState.uiState
                .map { it.showMenu }
                .distinctUntilChanged()
                .onEach { menuProvider.applyVisible(it) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            val navController = findNavController()
            val navBackStackEntry = navController.currentBackStackEntry
            val savedStateHandle = navBackStackEntry?.savedStateHandle
            // Without a current back stack entry, no dialog results are collected.
            if (savedStateHandle != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // A region picked in a dialog becomes the home region
                    NextDialogCollector(navController, savedStateHandle, this@RegionWebFragment)()
                }
            }
        }
    }

    /**
     * A null title here replaces the app name that TopLevelWebFragment would return.
     */
    override val currentTitle: String? get() = null
}
