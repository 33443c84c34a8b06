/*
 * Resolves the app's CmpPurController from Koin and asks it to open the CMP settings page from a
 * plain host activity, then reads the intent that Robolectric recorded as started. After the
 * intent's URL extra is checked, CmpWebviewActivity is built from that same intent. Its view tree
 * is then searched for a web view whose last loaded URL must match the extra.
 */
package de.dorvonor.oneplatform.features.pur

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.continuation.ContinuationInfo
import consent.pur.CmpPurController
import consent.pur.CmpPurController2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The CMP page that CmpPurController2 opens (for example the privacy settings) is shown by
 * CmpWebviewActivity in a web view at the address under the CMP base.
 */
@RunWith(RobolectricTestRunner::class)
class CmpWebviewActivityTest {

    @Test
    fun cmpSettingsPageOpensInTheCmpActivity() {
        // The CMP is opened from an activity (MainActivity, a web page's ShowCmp).
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The cast fails if Koin binds another implementation; openCmpWebview is called on
        // CmpPurController2.
        val controller = GlobalContext.get().get<CmpPurController>() as CmpPurController2

        CmpPurController2.openCmpWebview(controller, host, ContinuationInfo("settings"))

        // Robolectric does not launch started activities; it queues their intents on the shadow
        // for the test to read.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CmpWebviewActivity::class.java.name, started.component?.className)
        val url = started.getStringExtra("extra_web_view_url")
        assertEquals("https://www.sample-gazette.example/cmp/settings?outputType=app", url)

        // Building from the captured intent gives the activity exactly the extras the controller
        // set.
        val activity = Robolectric.buildActivity(CmpWebviewActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(activity.window.decorView)
        assertNotNull("no web view shown", webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first search through the view tree; returns the first WebView it meets, or null when
     * there is none.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
