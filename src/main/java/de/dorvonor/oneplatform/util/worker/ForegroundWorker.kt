package de.dorvonor.oneplatform.util.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import de.dorvonor.oneplatform.R

/**
 * A coroutine worker that may be run as expedited work: where the system runs expedited work as a
 * foreground service (before Android 12), it shows a silent notification with the app's name on
 * the background-work channel while the work runs.
 */
abstract class ForegroundWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN)
        )
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(applicationContext.applicationInfo.icon)
            .setContentTitle(applicationContext.getString(R.string.app_name))
            .setSilent(true)
            .setOngoing(true)
            .build()
        return ForegroundInfo(id.hashCode(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "background_work"
    }
}
