package app.lambdas

import android.net.Uri
import android.view.View
import de.dorvonor.oneplatform.features.webview.model.BackButtonInfo
import de.dorvonor.oneplatform.features.webview.model.DtaTableOfContentSection

/*
 * Events that the web view's clients (AppWebViewClient, ChromeClient) and the JavaScript bridge
 * (WebAppBridge) send to the web screen through their event channels.
 */

/** A link of the site itself to load in the web view; [shouldLoadWithRedirectExternal] marks a redirect to follow outside the app. */
data class InternalLinkEvent(val shouldLoadWithRedirectExternal: Boolean, val uri: Uri) : ViewEvent()

/** A link with the app's own scheme, to route inside the app. */
data class OnDeepLinkReceived(val uri: Uri) : ViewEvent()

/** A link to a host outside the permitted ones, to open outside the web view. */
data class OnExternalLinkReceived(val isRedirect: Boolean, val uri: Uri) : ViewEvent()

/** The page asked to show [view] full screen (a video, for example). */
data class OnShowFullscreen(val view: View) : ViewEvent()

/** The site asked to lift the paywall. */
data object DisablePaywallEvent : ViewEvent()

/** The site asked to open the AI summary of the article. */
data object OpenAiSummaryEvent : ViewEvent()

/** The site sent the state of its back button. */
data class OnBackButtonStateReceived(@JvmField val backButtonInfo: BackButtonInfo) : ViewEvent()

/** The site sent the table of contents of the digital edition. */
data class OnDtaTableOfContentReceived(val sections: List<DtaTableOfContentSection>) : ViewEvent()

/** The site asked to switch to the edition of the region [regionId]. */
data class OnSelectEditionReceived(@JvmField val regionId: String) : ViewEvent()

/** The page's document.readyState, by the name the page sends. */
enum class ReadyState(val stateName: String) {
    LOADING("loading"),
    INTERACTIVE("interactive"),
    COMPLETE("complete"),
    UNKNOWN("unknown")
}
