package homeregion.ui

import effects.DialogEffect
import kotlinx.coroutines.flow.first
import logging.AppLog
import app.onboarding2.HomeRegionViewModel

/** Сохраняет выбранную область. */
suspend fun commitSelectedRegion(viewModel: HomeRegionViewModel) {
    // Waits for the first selected id; the dialog effect is set only after saveRegion returns.
    val selectedRegionId = viewModel.selectedRegionId.first()
    AppLog.log("Commit selected region: $selectedRegionId")
    viewModel.regionRepository.saveRegion(selectedRegionId)
    viewModel.setEffect(DialogEffect(24))
}
