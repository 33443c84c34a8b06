package de.dorvonor.oneplatform.features.homeregion.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.UUID

/**
 * Asks for the notification permission (POST_NOTIFICATIONS, Android 13 and later) through the
 * root [activity], so the answer arrives even when the sheet that asked is gone.
 */
class PermissionRequester(private val activity: ComponentActivity) {

    /**
     * Shows the system's permission prompt (nothing to ask below Android 13 or when granted
     * already); the returned request calls one of its outcomes once the reader has answered.
     */
    fun requestNotificationPermission(): PermissionRequest {
        val request = PermissionRequest()
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (granted) {
            request.complete(PermissionResult.Granted)
            return request
        }
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(
            "notification_permission_" + UUID.randomUUID(),
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            launcher?.unregister()
            request.complete(
                when {
                    isGranted -> PermissionResult.Granted
                    // Denied once: the system would show the rationale before asking again.
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) ->
                        PermissionResult.RationaleShown
                    // Denied again: the system does not ask any more.
                    else -> PermissionResult.NotDecidedTwice
                },
            )
        }
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        return request
    }

    enum class PermissionResult { Granted, RationaleShown, NotDecidedTwice }

    /** The reader's answer to one prompt; [fold] says what follows each outcome. */
    class PermissionRequest {
        private var result: PermissionResult? = null
        private var outcomes: ((PermissionResult) -> Unit)? = null

        fun fold(
            ifPermissionGranted: () -> Unit,
            ifRationaleShown: () -> Unit,
            ifNotDecidedTwice: () -> Unit,
        ) {
            outcomes = { result ->
                when (result) {
                    PermissionResult.Granted -> ifPermissionGranted()
                    PermissionResult.RationaleShown -> ifRationaleShown()
                    PermissionResult.NotDecidedTwice -> ifNotDecidedTwice()
                }
            }
            result?.let { answer -> outcomes?.invoke(answer) }
        }

        internal fun complete(answer: PermissionResult) {
            result = answer
            outcomes?.invoke(answer)
        }
    }
}
