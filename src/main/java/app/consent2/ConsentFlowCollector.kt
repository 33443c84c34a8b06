package app.consent2

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope

class ConsentFlowCollector(
    private val manager: CmpManager
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each call collects authIdChannel with a new FeatureSwitchHandler bound to this manager
     * (its case 18, ConsentGrantsCollector).
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.authIdChannel.distinctUntilChanged().collect(ConsentGrantsCollector())
    }
}
