package app.links

import android.net.Uri
import app.core3.DeepLinks
import app.core3.DtaLinkType

/**
 * Builds the app's own links (scheme "app", see DeepLinks) that the web pages navigate to through
 * the navigation graph's deep links.
 */
class ApplicationUrlBuilder {
    /** app://[authority], for example app://login. */
    fun buildAppUri(authority: String): Uri = DeepLinks.buildAppUri(authority)

    /** The login page opened on its registration form: app://login?register=true. */
    fun openRegistrationPage(): Uri =
        DeepLinks.buildAppUri("login")
            .buildUpon()
            .appendQueryParameter("register", true.toString())
            .build()

    /** The web page [url] opened inside the app: app://content?url=… */
    fun buildWebUri(url: String): Uri = DeepLinks.buildContentUri(url, null)

    /**
     * The purchase page for [productId] / [offerId], starting on the page of [source] (the digital
     * page when none is given): app://purchase?…
     */
    fun openSubscriptionPage(productId: String?, offerId: String?, source: DtaLinkType?): Uri =
        DeepLinks.buildPurchaseUri(
            productId = productId,
            offerId = offerId,
            initialPage = source ?: DtaLinkType.DIGITAL,
        )
}
