package app.lambdas

import android.net.Uri
import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection
import de.dorvonor.oneplatform.features.webview.model.ModalType

// The digital daily edition's (DTA) page requests, as WebViewViewModel hands them to the screen,
// and what the screen asks of the page's web view.

/** The page asked to open the app's dialog for [modalType] (contents, archive, edition, purchase). */
data class OpenDtaModal(val modalType: ModalType) : WebViewEffect()

/** The page switched to the edition of the region [regionId]. */
data class SelectEdition(val regionId: String) : WebViewEffect()

/** The page sent its table of contents (WebAppBridge.syncDtaTableOfContentToApp). */
data class DtaTableOfContent(val sections: List<DtaTableOfContentSection>) : WebViewEffect()

/** The page lifted its paywall (WebAppBridge.disablePaywall). */
data object PaywallDisabledEffect : WebViewEffect()

/** Load [uri] in the web view. */
data class LoadUrl(val uri: Uri)

/** Move the page (a single-page web app) to its route [fragment], the part after '#'. */
data class LoadUrlFragment(val fragment: String)

fun WebViewViewModel.onAction(action: LoadUrl) {
    webView.loadUrl(action.uri.toString())
}

fun WebViewViewModel.onAction(action: LoadUrlFragment) {
    val current = webView.url ?: return
    val route = action.fragment.removePrefix("#")
    webView.loadUrl(Uri.parse(current).buildUpon().fragment(route).build().toString())
}

/** What the DTA screen sends its web page: a route to load, or an event of the screen. */
fun WebViewViewModel.sendEvent(event: Any) {
    when (event) {
        is LoadUrlFragment -> onAction(event)
        is LoadUrl -> onAction(event)
        is ViewEvent -> handleEvent(event)
    }
}
