/*
 * Requests the update info from the Play update manager once and turns it into at most one UI
 * effect: UpdateDownloaded when an update is already downloaded, otherwise StartFlexibleUpdate
 * carrying the info. A failed request is logged and ends the call with no effect.
 */
package app.main

import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.requestAppUpdateInfo
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class AppUpdateInfoCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            viewModel.appUpdateManager.requestAppUpdateInfo()
        } catch (e: Exception) {
            Timber.e(e, "Error during appUpdateInfo task")
            return
        }
        // Null when no staleness is known; it then counts as -1, so no flexible update is offered.
        val stalenessDays = result.clientVersionStalenessDays()
        Timber.i("Update Info: VersionCode: ${result.availableVersionCode()}, VersionStalenessDays: $stalenessDays")
        if (result.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel.sendEffect { UpdateDownloaded }
        } else if (result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && (stalenessDays ?: -1) >= 14) {
            // a flexible update is offered once the installed version is at least 14 days stale
            viewModel.sendEffect { StartFlexibleUpdate(result) }
        }
    }
}
