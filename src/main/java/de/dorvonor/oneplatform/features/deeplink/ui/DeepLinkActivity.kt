/*
 * Takes an incoming deep link intent, hands its URI to DeepLinkLauncher on a main-thread coroutine
 * and finishes at once; it can also enable or disable its own manifest component. Two Koin
 * dependencies are resolved lazily, one with synchronized initialization and one without.
 */
package de.dorvonor.oneplatform.features.deeplink.ui

import android.content.ComponentName
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import app.net.continuation.DeepLinkLauncher
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import org.koin.android.ext.android.get
import kotlin.LazyThreadSafetyMode
import app.net.continuation.DeepLinkViewModel as DefaultDeepLinkHandler

class DeepLinkActivity : AppCompatActivity() {
    /**
     * @param savedInstanceState The state of the activity before it was previously destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without data makes checkNotNull throw IllegalStateException with this message,
        // so onCreate fails instead of launching anything.
        val url: Uri = checkNotNull(intent.data) {
            "Incoming DeepLink can not be null."
        }
        val launcher = DeepLinkLauncher(this, url, this)
        // Dispatchers.Main dispatches the block, so launch() starts only after onCreate has
        // returned and finish() has been called; this new scope is not tied to the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.Main).launch { launcher.launch() }
        finish()
    }

    val appLinkProvider: Lazy<AppLinkModelHandler> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * NONE skips locking, so this instance is meant to be first read from a single thread.
     */
    val deepLinkHandler: Lazy<DefaultDeepLinkHandler> = lazy(LazyThreadSafetyMode.NONE) {
        get()
    }


    /**
     * Enables or disables this activity's component.
     *
     * @param enabled If the component is enabled.
     */
    fun setComponentEnabled(enabled: Boolean) {
        Timber.d("Set DeepLinkActivity component state to enabled: $enabled")

        val componentEnableState =
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED

        val receiverComponent = ComponentName(this, DeepLinkActivity::class.java)
        // DONT_KILL_APP keeps the app process running when this component's state changes.
        applicationContext.packageManager.setComponentEnabledSetting(
            receiverComponent,
            componentEnableState,
            PackageManager.DONT_KILL_APP
        )
    }

    companion object {
        const val initialValue = 0
    }
}
