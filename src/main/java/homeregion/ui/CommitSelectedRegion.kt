/*
 * Waits for the first selected region id, saves it through the view model's repository and then
 * posts a DialogEffect.
 */
package homeregion.ui

import effects.DialogEffect
import kotlinx.coroutines.flow.first
import timber.log.Timber
import app.onboarding2.HomeRegionViewModel

/** Сохраняет выбранную область. */
suspend fun commitSelectedRegion(viewModel: HomeRegionViewModel) {
    val selectedRegionId = viewModel.selectedRegionId.first()
    Timber.d("Commit selected region: $selectedRegionId")
    viewModel.regionRepository.saveRegion(selectedRegionId)
    viewModel.setEffect(DialogEffect(24))
}
