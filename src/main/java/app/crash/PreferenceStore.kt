package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * The backend stage the app runs against. stage.StageResolver picks the one whose name is stored
 * under the "stage" preference (the first one when none is stored, or when only one is defined);
 * Koin hands the resolved stage out, and App attaches it to the crash reports at start.
 */
enum class PreferenceStore {
    PRODUCTION;

    /**
     * Adds the stage to every later crash report as the custom key "stage". Without an initialised
     * Firebase app (no google-services configuration) there is no report to attach it to.
     */
    fun attachData() {
        val crashlytics = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            Timber.w(e, "Crash reports are off, stage %s not attached", name)
            return
        }
        crashlytics.setCustomKey("stage", name)
    }
}
