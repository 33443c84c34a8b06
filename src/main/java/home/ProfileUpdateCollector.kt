package home

import app.consent2.CmpManager
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * Runs for MainActivity's lifetime: each new auth id the consent storage holds for the signed-in
 * profile has the consent message loaded for it, through CmpManager's own path (once connected,
 * with the standard, non-PUR library). The consent answers that follow reach authIdChannel from
 * the library's onSpFinished, where ConsentFlowCollector applies them.
 */
class ProfileUpdateCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cmpManager = activity.consentViewModelLazy.value as CmpManager
        cmpManager.storage.authIdFlow()
            .filterNotNull()
            .distinctUntilChanged()
            .collect { cmpManager.collectAuthId(false) }
    }
}
