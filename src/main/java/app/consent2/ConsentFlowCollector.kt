package app.consent2

import app.dispatch.FeatureSwitchHandler
import Qf.B0_2

class ConsentFlowCollector(
    private val manager: CmpManager
) {
    /**
     * Each call collects authIdChannel with a new FeatureSwitchHandler bound to this manager.
     */
    suspend operator fun invoke() {
        B0_2.n(manager.authIdChannel).d(FeatureSwitchHandler(18, manager))
    }
}
