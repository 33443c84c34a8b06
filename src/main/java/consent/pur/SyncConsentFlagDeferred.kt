package consent.pur

import kotlinx.coroutines.CoroutineScope

class SyncConsentFlagDeferred(
    private val controller: CmpPurController2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Like SyncConsentFlag, but calls loadAuthIdWithoutNetworkCheck; cmpManager must be set.
        controller.cmpManager!!.loadAuthIdWithoutNetworkCheck(
            controller.loadCmpDialog(),
        )
    }
}
