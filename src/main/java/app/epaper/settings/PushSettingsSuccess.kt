/*
 * Success state of the notification settings, holding the category list, whether Android
 * notifications and batch are enabled, whether e-paper settings are shown, and the e-paper push
 * variants with their status; isAndroidNotificationEnabled overrides a member of
 * NotificationState.
 */
package app.epaper.settings

import de.dorvonor.oneplatform.features.push.model.EPaperPushVariantsWithStatus

data class PushSettingsSuccess(
    val pushList: List<NotificationCategory>,
    override val isAndroidNotificationEnabled: Boolean,
    val isBatchEnabled: Boolean,
    val displayEpaperSettings: Boolean,
    val ePaperPushVariantsWithStatus: EPaperPushVariantsWithStatus
): NotificationState() {
    // Printed under the state's short name
    override fun toString(): String =
        "Success(pushList=$pushList, isAndroidNotificationEnabled=$isAndroidNotificationEnabled" +
            ", isBatchEnabled=$isBatchEnabled, displayEpaperSettings=$displayEpaperSettings" +
            ", ePaperPushVariantsWithStatus=$ePaperPushVariantsWithStatus)"
}
