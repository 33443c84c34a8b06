/*
 * A fragment that hosts the e-paper Compose screen and turns its events into side effects. The
 * view model, navigator and settings repository it passes to the compose content are the same
 * instances onViewCreated collects from. Each navigator event maps to one navigation destination
 * or to a login or logout call. The edition-specific destinations receive the active edition under
 * EDITION_DEF_KEY. Emissions from the settings repository or the e-paper repository trigger a view
 * model refresh, and launcher events are started against the hosting activity.
 */
package de.dorvonor.oneplatform.features.epaper.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.epaper.EpaperViewModel as EpaperActiveViewModel
import app.epaper.data.EpaperRepository
import app.epaper.collectSecondNavigation
import compose.createComposeView
import de.dorvonor.oneplatform.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EpaperFragment : Fragment() {
    /**
     * Obtained with Koin inject, not as a view model, so it is not tied to this fragment's
     * ViewModelStore.
     */
    private val epaperRepository: EpaperRepository by inject()
    private val viewModel: EpaperActiveViewModel by viewModel()
    /**
     * These three come from Koin's viewModel delegate, so they are kept across configuration
     * changes along with the fragment's view model store.
     */
    private val navigator: Navigator by viewModel()
    private val settingsRepository: EpaperUserRepository by viewModel()
    private val eventLauncher: EpaperEventLauncher by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createComposeView { EpaperContent(viewModel, settingsRepository, navigator) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated( view, savedInstanceState )
        // These coroutines belong to the view's lifecycleScope and end when the view is
        // destroyed. Each onViewCreated starts a new refresh and a new set of collectors.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.refresh() }
        // Each collector gets its own launch, because collecting suspends, and calls in one
        // coroutine would keep the later collectors from ever starting.
        viewLifecycleOwner.lifecycleScope.launch {
            navigator.collectSuspend {
                when (it) {
                    is NavigationEvent.AddEdition -> {
                        findNavController().navigate(R.id.nav_add_edition)
                    }
                    is NavigationEvent.SelectEdition -> {
                        // activeEditionDef is read when the event arrives, so the destination gets
                        // whatever edition is active at that moment.
                        findNavController()
                            .navigate(
                                R.id.nav_select_edition,
                                bundleOf(
                                    EpaperConstants.EDITION_DEF_KEY to
                                            settingsRepository.activeEditionDef
                                )
                            )
                    }
                    is NavigationEvent.RenameEdition -> {
                        // Uses the same argument key as select and remove, so all three
                        // destinations read the edition the same way.
                        findNavController()
                            .navigate(
                                R.id.nav_rename_edition,
                                bundleOf(
                                    EpaperConstants.EDITION_DEF_KEY to
                                            settingsRepository.activeEditionDef
                                )
                            )
                    }
                    is NavigationEvent.RemoveEdition -> {
                        findNavController()
                            .navigate(
                                R.id.nav_remove_edition,
                                bundleOf(
                                    EpaperConstants.EDITION_DEF_KEY to
                                            settingsRepository.activeEditionDef
                                )
                            )
                    }
                    is NavigationEvent.ListEditions -> {
                        findNavController().navigate(R.id.nav_list_editions)
                    }
                    is NavigationEvent.Login -> {
                        // Login and logout are not nav graph destinations; they go through their
                        // own functions.
                        login(this)
                    }
                    is NavigationEvent.Logout -> {
                        logout(context)
                    }
                }
            }
        }
        // Any emission from the settings repository reloads the view model, whatever changed.
        viewLifecycleOwner.lifecycleScope.launch { settingsRepository.collectSuspend { viewModel.refresh() } }
        // Each emitted launcher event is started with the activity hosting this fragment.
        viewLifecycleOwner.lifecycleScope.launch { eventLauncher.collectSuspend { it.start(requireActivity()) } }
        viewLifecycleOwner.lifecycleScope.launch { epaperRepository.collectSuspend { viewModel.refresh() } }
        // Runs in its own coroutine next to the main navigator collector above.
        viewLifecycleOwner.lifecycleScope.launch { collectSecondNavigation() }
    }
}
