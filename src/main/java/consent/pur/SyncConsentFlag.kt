/*
 * Collects the auth id through the controller's cmpManager, with show set from loadCmpDialog's
 * result.
 */
package consent.pur

import kotlinx.coroutines.CoroutineScope

class SyncConsentFlag(
    private val controller: CmpPurController2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.cmpManager!!.collectAuthId(
            show = controller.loadCmpDialog(),
        )
    }
}
