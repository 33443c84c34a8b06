package app.main

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * The callbackFlow block behind the install-state flow of the flexible in-app update: it registers
 * an install-state listener on [appUpdateManager] for as long as the flow is collected.
 */
class AppUpdateStateProducer(
    private val appUpdateManager: AppUpdateManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<InstallState>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<InstallState>) {
        scope.registerListener(appUpdateManager)
    }
}
