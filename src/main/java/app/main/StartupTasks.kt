package app.main

import android.net.Uri

// The start-up tasks that MainActivity's event handler (EventHandler kind 12) carries out, next
// to StartFlexibleUpdate and InvalidWebViewVersion.

/**
 * The installed version is below the minimum of the app config: a dialog that cannot be
 * cancelled offers [uri] (the store page). [reason] is logged.
 */
data class UpdateRequired(val uri: Uri, val reason: String) : BaseEventHandler()

/** A flexible in-app update has been downloaded: a snackbar offers to install it. */
data object UpdateDownloaded : BaseEventHandler()

/** Onboarding has not been finished: OnboardingActivity replaces the task, keeping the deep link. */
data object ShowOnboarding : BaseEventHandler()

/** Do-not-disturb of Batch in-app messages ends, and a held-back message is shown. */
data object EnableInAppMessages : BaseEventHandler()

/** Asks for POST_NOTIFICATIONS (Android 13 and later). */
data object RequestNotificationPermission : BaseEventHandler()
