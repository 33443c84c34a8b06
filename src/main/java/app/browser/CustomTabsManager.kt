/*
 * Opens web pages in the chosen browser as custom tabs. At construction it takes the first browser
 * from BrowserSelector. Only when that entry supports custom tabs does it observe the owner's
 * lifecycle. Then onResume binds the service through connection, which sets session when the
 * service connects, and onPause unbinds and clears it. buildCustomTabsIntent works with or without
 * a session.
 */
package app.browser

import de.dorvonor.oneplatform.R
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.browser.customtabs.CustomTabColorSchemeParams
import timber.log.Timber
import app.core3.Component
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsClient

class CustomTabsManager(
    val context: Context,
    owner: LifecycleOwner,
) : DefaultLifecycleObserver, Component {
    /**
     * One instance is used for both binding and unbinding; unbindService needs that same instance.
     */
    val connection: BrowserServiceConnection = BrowserServiceConnection(this)
    val browser: BrowserInfo?
    var session: CustomTabsClient? = null

    init {
        // Because of the sort order and the custom-tabs entry being listed first, this is the
        // default browser's custom-tabs entry if there is one. It is null when no browser matched.
        browser = BrowserSelector.getInstalledBrowsers(context).firstOrNull()
        // Without the observer, binding never happens, so session stays null and every intent is
        // built without a session.
        if (browser == null || !browser.supportsCustomTabs) {
            Timber.w("Selected browser $browser does not support custom tabs.")
        } else
            owner.lifecycle.addObserver(this)
    }

    fun buildCustomTabsIntent(
        builderBlock: CustomTabsIntent.Builder.() -> Unit
    ): CustomTabsIntent {
        val backgroundColor = context.getColor(R.color.toolbar_background_default)
        // Forces full alpha, so the toolbar is opaque: 0x80123456 becomes 0xFF123456.
        val opaqueBackgroundColor = backgroundColor or 0xFF000000.toInt()
        // This is null when not connected or when newSession fails. The local shadows the field,
        // which the log message reads through this.session.
        val session = session?.newSession(null)
        if (session == null)
            Timber.w("Failed to create custom tabs session for client ${this.session}. Browser ${browser} doesn't support custom tabs.")
        val intent = CustomTabsIntent.Builder(session)
            .apply {
                setShowTitle(true)
                setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder().setToolbarColor(opaqueBackgroundColor).build()
                )
                // Runs after the defaults, so the caller can override the title and toolbar
                // colour.
                builderBlock()
            }.build()
        if (browser != null)
            // Pins the intent to the chosen browser, even when no session exists.
            intent.intent.setPackage(browser.packageName)
        return intent
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.v("bindCustomTabsService to browser $browser")
        // Skips binding when already connected or when no browser was found.
        if (session == null && browser != null) {
            CustomTabsClient.bindCustomTabsService(
                context,
                browser.packageName,
                connection
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.v("unbindCustomTabsService")
        try {
            // unbindService throws IllegalArgumentException when the connection isn't bound, for
            // example after a failed bind; that case is only logged.
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            Timber.w(e)
        }
        // An explicit unbind does not trigger onServiceDisconnected, so the session is cleared
        // here.
        session = null
    }
}
