package device.services

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/**
 * Body of the callbackFlow that [ConnectivityFlowProvider.buildConnectivityFlow] builds: sends the
 * current connected state at once, then a value on every change of the default network, and
 * unregisters its callback when the flow's collector goes away.
 *
 * The second constructor parameter is the continuation slot of the compiled lambda this class
 * stands for; callers pass null and it is not used.
 */
class NetworkCallbackProducer(
    private val provider: ConnectivityFlowProvider,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        val manager = provider.connectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                scope.trySend(true)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                scope.trySend(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }

            override fun onLost(network: Network) {
                scope.trySend(isConnected(manager))
            }

            override fun onUnavailable() {
                scope.trySend(false)
            }
        }
        scope.trySend(isConnected(manager))
        manager.registerDefaultNetworkCallback(callback)
        scope.awaitClose { manager.unregisterNetworkCallback(callback) }
    }

    private fun isConnected(manager: ConnectivityManager): Boolean {
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
