/*
 * Lets a web page open a document or publication URL in WeekliDocumentViewerActivity. Both
 * JavaScript entry points pass on only the URL, which goes to the activity as the
 * "documentViewerUrl" extra.
 */
package app.webbridge

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import app.browser.CustomTabsManager as CustomTabManager
import de.dorvonor.oneplatform.features.weekli.activity.WeekliDocumentViewerActivity
import kotlin.Pair
import androidx.core.os.bundleOf

/** @suppress */
class DocumentBridge(
    val hostContext: Context,
    customTabManager: CustomTabManager,
) : WebBridge(
    context = hostContext,
    tabManager = customTabManager,
) {
    @JavascriptInterface
    /** @suppress */
    fun openDocumentViewer(
        url: String,
        x: Int,
        y: Int,
    ) {
        launchDocumentViewer(url)
    }

    @JavascriptInterface
    /** @suppress */
    fun openPublicationViewer(
        url: String,
        x: Int,
        y: Int,
    ) {
        launchDocumentViewer(url)
    }

    /**
     * Starts the viewer from hostContext, which is also the context given to WebBridge, and passes
     * the URL on as it is, unchecked.
     */
    fun launchDocumentViewer(url: String) {
        val bundle = bundleOf(Pair("documentViewerUrl", url))
        val documentViewerIntent = Intent(hostContext, WeekliDocumentViewerActivity::class.java)
        documentViewerIntent.putExtras(bundle)

        hostContext.startActivity(documentViewerIntent)
    }
}
