/*
 * Event value wrapping the Play AppUpdateInfo that describes an available update.
 */
package app.main

import com.google.android.play.core.appupdate.AppUpdateInfo

data class StartFlexibleUpdate(
    val appUpdateInfo: AppUpdateInfo
) : BaseEventHandler()
