/*
 * Starts the brochure viewer from a plain host activity through DocumentBridge, then replays the
 * started intent to build WeekliDocumentViewerActivity. It inspects the viewer's WebView through
 * its Robolectric shadow: the loaded address, the chrome client and the JavaScript interface
 * registered as WeekliWebInterface. Calling closeBrochureViewer on that interface must finish the
 * activity.
 */
package de.dorvonor.oneplatform.features.weekli

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.browser.CustomTabsManager
import app.webbridge.BrochureBridge
import app.webbridge.DocumentBridge
import de.ConsoleMessageWebChromeClient
import de.dorvonor.oneplatform.features.weekli.activity.WeekliDocumentViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's DocumentBridge opens the brochure viewer, which loads the brochure's address; the page's bridge closes it. */
@RunWith(RobolectricTestRunner::class)
class WeekliDocumentViewerActivityTest {

    @Test
    fun viewerLoadsTheDocumentAndThePageClosesIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The bridge starts the viewer through the host, and the intent is then read from the
        // host's shadow.
        DocumentBridge(host, get(CustomTabsManager::class.java)).openDocumentViewer("https://viewer.weekli.example/brochure/42", 0, 0)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(WeekliDocumentViewerActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(WeekliDocumentViewerActivity::class.java, intent).setup().get()
        // Idling runs the work posted on the main looper while the viewer is set up, so the
        // WebView has its address by the time it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = findWebView(activity.window.decorView)
        assertEquals("https://viewer.weekli.example/brochure/42", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).webChromeClient is ConsoleMessageWebChromeClient)
        // The interface is looked up by the name the page uses; the cast fails if a different type
        // is registered under it.
        val bridge = shadowOf(webView).getJavascriptInterface("WeekliWebInterface") as BrochureBridge
        bridge.closeBrochureViewer()
        assertTrue(activity.isFinishing)
    }

    /**
     * Searches depth first. runCatching turns a subtree without a WebView into null so
     * firstNotNullOf moves on, and firstNotNullOf throws when no child, or an empty group, yields
     * one.
     */
    private fun findWebView(view: View): WebView = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }
        else -> error("no WebView")
    }
}
