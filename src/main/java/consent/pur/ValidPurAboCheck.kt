/*
 * Reacts to a valid Pur subscription by collecting the auth id with true, where the reload path
 * passes false. If cmpManager is still null, it returns after a warning.
 */
package consent.pur

import timber.log.Timber

import app.piano.Subscription

class ValidPurAboCheck(
    private val controller: CmpPurController2,
) : suspend (Subscription) -> Unit {

    override suspend fun invoke(subscription: Subscription) {
        Timber.d("User has a valid Pur Abo.")
        val cmpManager = controller.cmpManager
        if (cmpManager == null) {
            Timber.w("CMPManager is not initialized yet.")
            return
        }
        cmpManager.collectAuthId(true)
    }
}
