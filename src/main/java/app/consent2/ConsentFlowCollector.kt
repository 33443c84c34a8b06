package app.consent2

import app.dispatch.FeatureSwitchHandler
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope

class ConsentFlowCollector(
    private val manager: CmpManager
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call collects authIdChannel with a new FeatureSwitchHandler bound to this manager.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.authIdChannel.distinctUntilChanged().collect(FeatureSwitchHandler(18, manager))
    }
}
