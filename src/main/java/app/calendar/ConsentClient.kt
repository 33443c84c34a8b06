package app.calendar

import android.view.View
import app.consent2.CmpManager
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import timber.log.Timber

/**
 * The consent library's callbacks, one per library that ConsentSetup builds: [primary] is the
 * flag the library was built with, so [CmpManager.getLib] answers this client's own library.
 * The message view is shown and removed on that library, and each final consent answer goes to
 * the manager's channel, where ConsentFlowCollector sets the tracking switches from it.
 */
class ConsentClient(
    private val cmpManager: CmpManager,
    private val primary: Boolean,
) : SpClient {

    override fun onUIReady(view: View) {
        cmpManager.getLib(primary)?.showView(view)
    }

    override fun onUIFinished(view: View) {
        cmpManager.getLib(primary)?.removeView(view)
    }

    override fun onError(error: Throwable) {
        Timber.e(error, "CMP error")
    }

    override fun onSpFinished(sPConsents: SPConsents) {
        cmpManager.authIdChannel.tryEmit(sPConsents)
    }
}
