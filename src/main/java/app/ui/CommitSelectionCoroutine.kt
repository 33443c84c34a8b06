package app.ui

import app.onboarding2.HomeRegionViewModel
import homeregion.ui.selectedRegionId
import kotlinx.coroutines.flow.first
import timber.log.Timber

/** Stores the region picked last on the slide as the home region. */
class CommitSelectionCoroutine(private val viewModel: HomeRegionViewModel) {
    suspend fun invoke() {
        // Waits for the first picked id; the stored home region counts as picked.
        val selectedRegionId = viewModel.selectedRegionId.first()
        Timber.d("Commit selected region: $selectedRegionId")
        viewModel.regionRepository.saveRegion(selectedRegionId)
    }
}
