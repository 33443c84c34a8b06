/*
 * Turns network callbacks into one shared stream of Boolean connectivity values. The constructor
 * resolves the ConnectivityManager first. buildConnectivityFlow wraps NetworkCallbackProducer in a
 * callbackFlow, logs each value, drops repeats and shares the result in the given scope.
 */
package device.services;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.SharedFlow;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityFlowProvider {
	public final CoroutineScope dispatcher;
	public final ConnectivityManager connectivityManager;

	public ConnectivityFlowProvider(final Context context, CoroutineScope dispatcher) {
		this.dispatcher = dispatcher;
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null service makes
		// construction fail at once instead of later inside the flow.
		Object systemService = context.getSystemService("connectivity");

		if (systemService == null) {
			throw new IllegalStateException("connectivity service is null");
		}

		this.connectivityManager = (ConnectivityManager) systemService;
	}

	// Shares the connectivity state, replaying the latest value to new collectors
	public final SharedFlow buildConnectivityFlow() {
		// Logging runs before distinctUntilChanged, so repeated values are still logged. Eagerly
		// starts collecting as soon as this is called, whether or not anyone subscribes.
		return FlowKt.shareIn(
			FlowKt.distinctUntilChanged(
				FlowKt.onEach(
					FlowKt.callbackFlow(
						new NetworkCallbackProducer(this, null)
					),
					new NetworkStatusLogger(2, null)
				)
			),
			this.dispatcher,
			SharingStarted.Companion.getEagerly(),
			1
		);
	}
}
