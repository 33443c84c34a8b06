package app.consent2

import app.dispatch.FeatureSwitchHandler
import kotlinx.coroutines.flow.distinctUntilChanged

class ConsentFlowCollector(
    private val manager: CmpManager
) {
    /**
     * Each call collects authIdChannel with a new FeatureSwitchHandler bound to this manager.
     */
    suspend operator fun invoke() {
        manager.authIdChannel.distinctUntilChanged().collect(FeatureSwitchHandler(18, manager))
    }
}
