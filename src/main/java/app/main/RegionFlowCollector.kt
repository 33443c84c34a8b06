/*
 * Turns install state updates from the Play update manager, produced by AppUpdateStateProducer in
 * a callbackFlow, into an UpdateDownloaded effect for each DOWNLOADED state.
 */
package app.main

import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter

class RegionFlowCollector(private val viewModel: WebViewVersionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val installStates = callbackFlow(AppUpdateStateProducer(viewModel.appUpdateManager, null))
        installStates.filter { it.installStatus() == InstallStatus.DOWNLOADED }.collect { viewModel.sendEffect { UpdateDownloaded } }
    }
}
