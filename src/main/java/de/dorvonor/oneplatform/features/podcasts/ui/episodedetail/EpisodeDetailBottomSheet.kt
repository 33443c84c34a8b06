/*
 * Shows one episode's details as a Compose screen inside a bottom sheet dialog. The navigation
 * args go to the Koin view model as parameters, and the view model then drives
 * EpisodeDetailScreen. Once the view exists, the sheet's behavior is set up: it opens fully
 * expanded, can be swiped away, may grow to the display height, and has its width capped by
 * orientation. The sheet closes itself whenever the view model emits a dismiss request.
 */
package de.dorvonor.oneplatform.features.podcasts.ui.episodedetail

import de.dorvonor.oneplatform.R
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.epaper.ui.EpaperUtils
import app.podcast.detail.EpisodeDetailBottomSheetArgs
import episodedetail.EpisodeDetailScreen
import app.podcast.detail.EpisodeDetailViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpisodeDetailBottomSheet : BottomSheetDialogFragment() {

    private val args: EpisodeDetailBottomSheetArgs by navArgs()

    private val viewModel: EpisodeDetailViewModel by viewModel { parametersOf(args) }

    // Style resource id
    override fun getTheme(): Int = R.style.ThemeOverlay_OnePlatform_EpisodeDetailBottomSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EpaperUtils.createComposeView(this) {
            EpisodeDetailScreen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast relies on BottomSheetDialogFragment building a BottomSheetDialog, whose
        // behavior property exposes the sheet's BottomSheetBehavior.
        val dialog = requireDialog() as BottomSheetDialog
        val behavior = dialog.behavior

        // Set expanded state by default
        behavior.skipCollapsed = true
        // With skipCollapsed set, a downward drag skips the peek height and goes straight to
        // hidden, so the sheet is only ever expanded or gone.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.isHideable = true

        // The height cap is raised to the full display height, so tall content is not limited by
        // the behavior's default cap.
        behavior.maxHeight = requireContext().resources.displayMetrics.heightPixels

        // Set percentage of width for different orientations
        val percentage = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1.0f else 0.9f
        // In landscape on a display 2400 px wide, the width is capped at 2400 * 0.9 = 2160 px. In
        // portrait, the full display width is used.
        dialog.behavior.maxWidth = (requireContext().resources.displayMetrics.widthPixels * percentage).toInt()

        // Set up collector
        lifecycleScope.launch {
            // Every emission on dismissRequests closes the sheet, whatever value it carries.
            viewModel.dismissRequests.collect { dismiss() }
        }
    }
}
