package consent.pur

import kotlinx.coroutines.CoroutineScope

class SyncConsentFlagDeferred(
    private val controller: CmpPurController2,
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java callers launch it in (with the continuation it ignores). */
    constructor(
        controller: CmpPurController2,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(controller)

    override suspend fun invoke(scope: CoroutineScope) {
        // Like SyncConsentFlag, but calls loadAuthIdWithoutNetworkCheck; cmpManager must be set.
        controller.cmpManager!!.loadAuthIdWithoutNetworkCheck(
            controller.loadCmpDialog(),
        )
    }
}
