/*
 * Reloads the CMP after a Pur subscription is lost: resets the auth id, then collects it again
 * without showing the layer.
 */
package consent.pur

import timber.log.Timber

class ReloadCmpIfNoAbo(
    private val controller: CmpPurController2,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(trigger: Unit) {
        Timber.d("User has no valid Pur Abo anymore. Reload CMP.")
        val cmpManager = controller.cmpManager
        if (cmpManager == null) {
            Timber.w("CMPManager is not initialized yet.")
            return
        }
        cmpManager.resetAuthId()
        controller.cmpManager!!.collectAuthId(false)
    }
}
