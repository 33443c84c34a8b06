package home

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

/**
 * Receives the answer to the notification permission request that MainActivity launches for
 * the start-up task RequestNotificationPermission (Android 13 and later). The system keeps the
 * permission itself; the answer is only logged.
 */
class ActivityResultHandler : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        Timber.i("Notification permission granted: %s", result)
    }
}
