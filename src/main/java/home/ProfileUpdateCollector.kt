package home

import app.consent2.CmpManager
import de.dorvonor.oneplatform.features.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs for MainActivity's lifetime: every auth id the consent storage holds for the signed-in
 * profile (null when signed out) goes to the CMP manager's auth id channel, so that the consent
 * message follows the user's profile (ConsentFlowCollector takes it from there).
 */
class ProfileUpdateCollector(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val cmpManager = activity.consentViewModelLazy.value as CmpManager
        cmpManager.storage.authIdFlow().collect { authId ->
            cmpManager.authIdChannel.emit(authId)
        }
    }
}
