/*
 * Sets up the application in its main process. It wraps the default crash handler, starts Batch
 * push with a notification icon and colour, and then calls three components injected by Koin. A
 * helper reads the process name, so a process ending in ":phoenix" skips all of this. The class
 * also gives Coil its image loader.
 */
package de.dorvonor.oneplatform

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.LoggerLevel
import app.settings2.AppComponents
import app.consent.ConsentManager
import app.crash.CrashReportHandler
import coil.ImageLoader
import coil.ImageLoader.Builder as ImageLoaderBuilder
import coil.ImageLoaderFactory as ImageLoaderSource
import org.koin.android.ext.android.inject
import app.crash.PreferenceStore
import coil.transition.CrossfadeTransition.Factory as FadeTransitionFactory

class App : Application(), ImageLoaderSource {

    /**
     * These delegates resolve from Koin on first use, so Koin must already be started when
     * onCreate reads them.
     */
    private val analyticsLazy by inject<PreferenceStore>()
    private val sessionManagerLazy by inject<AppComponents>()
    private val syncSchedulerLazy by inject<ConsentManager>()

    /**
     * Coil asks the application for its loader, and this one crossfades loaded images over 100 ms.
     */
    override fun newImageLoader(): ImageLoader = ImageLoaderBuilder(applicationContext).apply {
        transitionFactory(FadeTransitionFactory(100))
    }.build()

    override fun onCreate() {
        super.onCreate()

        // The ":phoenix" restart process skips the app setup.
        if (isMainApplicationProcess(this) == false) {
			return
        }

		// The current default handler is read before it is replaced and passed to
		// CrashReportHandler.
		val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(this, handler))

        syncSchedulerLazy.getCurrentStage().smsId()
		Batch.start("YOUR_BATCH_API_KEY")

        Batch.setLoggerLevel(LoggerLevel.VERBOSE)

        Batch.Push.setSmallIconResourceId(R.drawable.ic_notification_small)
        Batch.Push.setNotificationsColor(resources.getColor(R.color.notification_color, null))
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        analyticsLazy.attachData()
        sessionManagerLazy.loadDit()
    }
}

private fun Application.isMainApplicationProcess(context: Context): Boolean {
    val pid = Process.myPid()
    val am =
        getSystemService("activity") as? ActivityManager ?: throw IllegalArgumentException("cannot get ACTIVITY_SERVICE")
    // A null process list, or no entry with this pid, counts as the main process. Only a matching
    // entry whose name ends in ":phoenix" returns false.
    for (runningAppProcess in (am.runningAppProcesses ?: emptyList())) {
        if (runningAppProcess.pid == pid) {
            return !runningAppProcess.processName.endsWith(":phoenix")
        }
    }

    return true
}
