package homeregion.ui

import kotlinx.coroutines.flow.first
import app.onboarding2.HomeRegionViewModel

/** Извлечь текущую домашнюю область и передать её идентификатор как выбранную область. */
suspend fun fetchHomeRegion(viewModel: HomeRegionViewModel) {
    val selectedRegionId = viewModel.selectedRegionId
    val flow = viewModel.settings.observeData()
    // Reads only the current stored region; a missing region emits a null id.
    val region = flow.first()
    selectedRegionId.tryEmit(region?.id)
}
