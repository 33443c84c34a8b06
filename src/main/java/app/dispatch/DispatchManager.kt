package app.dispatch

import androidx.lifecycle.LifecycleOwner
import app.data.NavigationApi
import device.services.ConnectivityFlowProvider

/**
 * The side navigation's loader as ModuleFactories(19) builds it: the process lifecycle owner, the
 * navigation feed service, the dispatch registry and the network state that loading waits on.
 */
class DispatchManager(
    val lifecycleOwner: LifecycleOwner,
    val navigationApi: NavigationApi,
    val dispatchRegistry: DispatchRegistry,
    val connectivityFlowProvider: ConnectivityFlowProvider,
)
