package consent.pur

import app.logging.AppLog

class ReloadCmpIfNoAbo(
    private val controller: CmpPurController2,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(trigger: Unit) {
        AppLog.instance.debug("User has no valid Pur Abo anymore. Reload CMP.")
        val cmpManager = controller.cmpManager
        if (cmpManager == null) {
            AppLog.instance.warn("CMPManager is not initialized yet.")
            return
        }
        // Clears the previous auth id first, so collecting starts from a reset state, hidden.
        cmpManager.resetAuthId()
        controller.cmpManager!!.collectAuthId(false)
    }
}
