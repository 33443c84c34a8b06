/*
 * Sends main-frame link navigations in a web view to onLinkClick instead of loading them.
 * Returning true stops the WebView, while subframe requests keep the default handling.
 */
package app.ui4

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

internal class LinkClickWebViewClient(
  private val onLinkClick: (Uri) -> Unit
) : AccompanistWebViewClient() {

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    if (request.isForMainFrame) {
      onLinkClick.invoke(request.url)
      return true
    }

    return super.shouldOverrideUrlLoading(view, request)
  }

}
