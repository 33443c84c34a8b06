package home

import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.main.MainActivity
import device.services.ConnectivityFlowProvider
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.get
import snackbar.SnackbarFactory

/**
 * Runs for MainActivity's lifetime: each time the device loses its network connection a snackbar
 * says so (anchored like the activity's other snackbars).
 */
class NetworkLoadingCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val connectivity = activity.get<ConnectivityFlowProvider>()
        var wasConnected = true
        connectivity.buildConnectivityFlow().collect { state ->
            val connected = state == true
            if (wasConnected && !connected) {
                SnackbarFactory.show(
                    activity.getBinding().root,
                    activity.getString(R.string.error_no_network_description_text),
                    activity.getSnackbarAnchorView(),
                    null,
                )
            }
            wasConnected = connected
        }
    }
}
