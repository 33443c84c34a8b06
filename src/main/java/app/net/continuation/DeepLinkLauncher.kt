/*
 * Turns an incoming link into a request and starts what it needs. launch sorts the URI by host,
 * then scheme, into a BaseRequest using the handler's linkBuilder or resolveLink, and
 * getIntentToStart maps that request to an Intent. Internal and auth Intents are started by launch
 * on hostActivity, while external links are started inside getIntentToStart.
 */
package app.net.continuation

import android.content.Intent
import android.net.Uri
import app.browser.BrowserInfo
import app.browser.BrowserSelector
import app.core3.DtaLinkType
import timber.log.Timber
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import de.dorvonor.oneplatform.features.deeplink.ui.DeepLinkActivity
import de.dorvonor.oneplatform.features.main.MainActivity

class DeepLinkLauncher(
    private val activity: DeepLinkActivity,
    private val uri: Uri,
    private val hostActivity: DeepLinkActivity
) {
    suspend fun launch() {
        with(activity.deepLinkHandler.value) {
            // The purchase, purchaseOffer and preferences checks are case-sensitive, while oauth
            // and https ignore case; a null host or scheme matches none.
            val isPurchase = uri.host.equals("purchase", false)
            val isPurchaseOffer = uri.host.equals("purchaseOffer", false)
            val isPreferences = uri.host.equals("preferences", false)
            val isAuthSDK = uri.host.equals("oauth", true)
            val isAppLink = uri.scheme.equals("https", true)

            // Branches are tried in order, so a host match wins over the https check: an https
            // link with host purchase still opens the purchase page.
            val state = when {
                isPurchase -> {
                    Timber.i("Incoming DeepLink is purchase: $uri")
                    // A missing productId parameter passes null, and the initial page is always
                    // PLUS.
                    OpenInternalIntent(
                        linkBuilder.buildPurchaseUri(uri.getQueryParameter("productId"), initialPage = DtaLinkType.PLUS)
                    )
                }
                isPurchaseOffer -> {
                    Timber.i("Incoming DeepLink is purchase offer: $uri")
                    // The type parameter is compared with each DtaLinkType key, and a missing or
                    // unknown type falls back to DIGITAL.
                    val dtaLinkType =
                        DtaLinkType.entries.find {
                            it.key == uri.getQueryParameter("type")
                        } ?: DtaLinkType.DIGITAL
                    OpenInternalIntent(linkBuilder.buildPurchaseUri(initialPage = dtaLinkType))
                }
                isPreferences -> {
                    Timber.i("Incoming DeepLink is preferences: $uri")
                    // screen=push opens notificationFragment, screen=darkmode opens
                    // appearanceFragment, and any other or absent value opens preferencesFragment.
                    OpenInternalIntent(
                        when (uri.getQueryParameter("screen")) {
                            "push" -> linkBuilder.buildAppUri("notificationFragment")
                            "darkmode" -> linkBuilder.buildAppUri("appearanceFragment")
                            else -> linkBuilder.buildAppUri("preferencesFragment")
                        }
                    )
                }
                isAuthSDK -> {
                    Timber.i("Incoming DeepLink is Auth")
                    OpenAuthResponseIntent(uri)
                }
                isAppLink -> {
                    Timber.i("Incoming App Link. Url: $uri")
                    resolveLink(uri)
                }
                else -> {
                    Timber.i("Incoming DeepLink. Url: $uri")
                    val linkToOpenSchema = uri.buildUpon().scheme("app").build()
                    OpenInternalIntent(linkToOpenSchema)
                }
            }
            Timber.d("Receive effect and start activity: $state")
            getIntentToStart(state)?.let {
                hostActivity.startActivity(it)
            }
        }
    }

    private fun getIntentToStart(effect: BaseRequest): Intent? =
        when (effect) {
            is OpenDeepLinkExternal -> {
                val link = effect.link
                // With no default browser the package stays null, so the system picks the
                // ACTION_VIEW handler.
                val browser: BrowserInfo? = BrowserSelector.getInstalledBrowsers(activity).firstOrNull { it.isDefaultBrowser }
                Timber.d("Open DeepLink $link in external browser: $browser")

                val intent = Intent(Intent.ACTION_VIEW, link).apply {
                    setPackage(browser?.packageName)
                }
                // The component is disabled only while the browser starts, and finally re-enables
                // it even if startActivity throws.
                try {
                    activity.setComponentEnabled(false)
                    hostActivity.startActivity(intent)
                } finally { activity.setComponentEnabled(true) }
                // The browser was already started here, so launch gets null and starts nothing
                // more.
                null
            }

            is OpenInternalIntent -> activity.appLinkProvider.value.getIntentByUri(hostActivity, MainActivity::class.java, effect.link)
            is OpenAuthResponseIntent -> activity.appLinkProvider.value.getIntentByUri(hostActivity, ThirdPartySSOActivity::class.java, effect.link).apply {
                // If a ThirdPartySSOActivity already runs in the task, activities above it are
                // cleared and it receives this intent instead of a new instance.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // The three kinds above are all the requests there are (BaseRequest, being Java, is not
            // sealed).
            else -> null
        }
}
