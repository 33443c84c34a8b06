package web

import android.net.Uri

/** Load [uri] into the page's WebView in place of what it shows (the region page's region). */
data class LoadUrl(val uri: Uri) : WebViewAction
