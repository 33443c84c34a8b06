/*
 * Starts two coroutines as soon as the handler is constructed, and both run until the given scope
 * is cancelled. One forwards changed consent values to a collector bound to this handler. The
 * other builds a flow from the stored preferences, maps it to a string and passes each new value
 * to setUserId.
 */
package analytics.logs

import android.content.Context
import app.buildinfo.BuildInfo
import collectors.TaggedCollector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import combining.CombineBlock
import app.di4.ConsentProvider
import app.di4.SettingsKey
import flows.MappedFlow
import flowutil.WrappingFlow
import functions.TaggedFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber
import producers.FunctionFlow
import app.di2.AppSettings
import settingsimpl.AppSettingsImpl
import settingsimpl.SettingsFlow
import storage.PreferenceStorage

/**
 * Starts two observers on the given scope; the second one keeps the Crashlytics user id
 * in sync with the stored settings.
 */
class MultiCallbackHandler(
    private val context: Context,
    scope: CoroutineScope,
    private val consent: ConsentProvider,
    private val buildInfo: BuildInfo,
    private val settings: AppSettings
) {

    init {
        scope.launch {
            // distinctUntilChanged drops repeated consent values, so the collector receives only
            // actual changes.
            consent.observe(SettingsKey.CONSENT).distinctUntilChanged()
                .collect(TaggedCollector(2, this@MultiCallbackHandler))
        }
        scope.launch {
            // Requires settings to be an AppSettingsImpl whose storage is a PreferenceStorage;
            // otherwise the cast throws ClassCastException inside this coroutine.
            val preferences = ((settings as AppSettingsImpl).storage as PreferenceStorage).read()
            val settingsFlow = SettingsFlow(preferences, 0)
            val sourceFlow = WrappingFlow(1, settingsFlow)
            val defaultFunction = TaggedFunction(17)
            val functionFlow = FunctionFlow(3, defaultFunction)
            val combined = flow(CombineBlock(functionFlow, sourceFlow, null))
            // The collect call suspends for the life of the flow, and consecutive equal ids are
            // skipped.
            MappedFlow(combined, 7).distinctUntilChanged().collect(::setUserId)
        }
    }

    private fun setUserId(userId: String) {
        // Both branches hand the value to Crashlytics unchanged and differ only in their debug log
        // line.
        if (userId.isEmpty()) {
            FirebaseCrashlytics.getInstance().setUserId("")
            Timber.d("Crashlytics clear userId")
        } else {
            FirebaseCrashlytics.getInstance().setUserId(userId)
            Timber.d("Crashlytics set userId: $userId")
        }
    }
}
