package testsupport

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.impl.WorkManagerImpl
import app.fontscale.FontSizeSettings
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.ContinuationInterceptor
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import qualifiers.Qualifiers
import timber.log.Timber
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import androidx.startup.AppInitializer as StartupInitializer

/**
 * Robolectric builds a new Application for every test in the same JVM, while Koin, androidx.startup,
 * Firebase and WorkManager keep their state in statics: Koin refuses a second start,
 * androidx.startup would not run AppInitializer again, Firebase would keep the app of the test
 * before and WorkManager refuses a second initialization. Before each application is set up, all
 * four are reset, as a new process starts without them, and so is the settings store that
 * ConsentProvider's DataStore delegate keeps, the font size settings' one instance, the
 * night mode that AppCompat keeps and its list of the activities it applies a new night mode to
 * (the earlier tests' activities, never destroyed, would be recreated in the next test), and
 * Material's snackbar queue (a snackbar of the test before
 * would hold back the next test's snackbars until its time is up), and Timber's trees (each start
 * plants its own, so every line would be logged once for each test before). The app scope's coroutines of
 * the test before (its start-up timeouts) end with its process, so they cannot reach the next
 * test's activity. Compose's main-thread dispatcher is one for the JVM: a dispatch it posted that
 * the test before left on the main looper is dropped with that looper's queue, and the dispatcher,
 * taking it as still to come, would post none again (no later test would recompose); its work
 * left over from the test before ends with that test, as with its process. That work can hold
 * Compose's global snapshot manager (once for the JVM too), which hands the changes of state to
 * the screens: it starts anew with the next screen, as in a new process, else no later screen
 * would show a change of its state. A process starts with
 * the platform's handler of uncaught exceptions, to which Crashlytics hands them on; the test JVM
 * has none, so Crashlytics would end the whole JVM at the first one (a coroutine of a screen of
 * the test before, resumed late): here it is printed, as the platform logs it.
 */
class ProcessResetPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        GlobalContext.getOrNull()?.getOrNull<CoroutineScope>(Qualifiers.appScope)?.cancel()
        stopKoin()
        StartupInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // The app's settings store (ConsentProvider's preferences DataStore) is kept by its delegate;
        // a new process opens it again, from the new application's files.
        val settingsDelegate = Class.forName("app.di4.ConsentProviderKt").getDeclaredField("settingsDataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        settingsDelegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(settingsDelegate, null)
        FontSizeSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        Timber.uprootAll()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}:"); e.printStackTrace() }
        val uiMain = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (uiMain.isInitialized()) {
            val dispatcher = (uiMain.value as kotlin.coroutines.CoroutineContext)[ContinuationInterceptor]
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
            for (queue in listOf("toRunTrampolined", "toRunOnFrame")) {
                (AndroidUiDispatcher::class.java.getDeclaredField(queue).apply { isAccessible = true }.get(dispatcher) as MutableCollection<*>).clear()
            }
        }
        val snapshotManager = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        val writeObservers = Class.forName("androidx.compose.runtime.snapshots.SnapshotKt").getDeclaredField("globalWriteObservers").apply { isAccessible = true }
        writeObservers.set(null, (writeObservers.get(null) as List<*>).filterNot { it!!.javaClass.name.startsWith(snapshotManager.name) })
        Snapshot.registerGlobalWriteObserver {}.dispose() // the global snapshot takes its observers anew
        for (flag in listOf("started", "sent")) {
            (snapshotManager.getDeclaredField(flag).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
    }
}
