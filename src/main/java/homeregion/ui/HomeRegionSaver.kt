/*
 * Applies a chosen home region. It sets the selection state using flags from the notification and
 * subscription checks, persists the region id, then sets a StateTransition.
 */
package homeregion.ui

import regiondata.RegionEntry
import repository.HomeRegionRepositoryImpl
import stateupdates.StateTransition

suspend fun saveHomeRegion(region: RegionEntry, viewModel: HomeRegionViewModel) {
    if (!viewModel.notificationHelper.notificationManager.areNotificationsEnabled()) {
        viewModel.setState(RegionSelectionUpdate(region, 1))
    } else {
        val enabled = viewModel.updateSubscription(region)
        // Only false gives mode 2; any other result gives mode 1, just as when notifications are
        // off.
        if (enabled == false) {
            viewModel.setState(RegionSelectionUpdate(region, 2))
        } else {
            viewModel.setState(RegionSelectionUpdate(region, 1))
        }
    }
    timber.log.Timber.d("Set region $region as new home region")
    val regionId = region.id
    (viewModel.repository as HomeRegionRepositoryImpl).setHomeRegion(regionId)
    viewModel.setState(StateTransition(23))
}
