package consent.pur

import app.logging.AppLog

import app.piano.Subscription

class ValidPurAboCheck(
    private val controller: CmpPurController2,
) : suspend (Subscription) -> Unit {

    override suspend fun invoke(subscription: Subscription) {
        AppLog.instance.debug("User has a valid Pur Abo.")
        val cmpManager = controller.cmpManager
        // Without a manager the event is only logged and dropped; nothing retries it.
        if (cmpManager == null) {
            AppLog.instance.warn("CMPManager is not initialized yet.")
            return
        }
        // Shows the layer, unlike the other paths.
        cmpManager.collectAuthId(true)
    }
}
