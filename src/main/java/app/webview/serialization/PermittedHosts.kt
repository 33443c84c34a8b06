/*
 * Classifies URIs by host against the configured home and auth URLs, a fixed SSO host and several
 * fixed hosts. isPermittedUri checks home hosts first, then isAuthUri, then three fixed
 * third-party hosts, and logs each result through Timber.
 */
package app.webview.serialization

import android.net.Uri
import app.buildinfo.HomeUrls
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import links.isOutsideRedirection
import timber.log.Timber
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class PermittedHosts(
    val homeUrl: HomeUrls,
    val authUrl: XpressoEndpoint,
) {
    val homeHost: HttpUrl = homeUrl.homeUrl
    /**
     * toHttpUrl throws IllegalArgumentException for an auth URL that is not http(s), so
     * construction fails instead of the later checks.
     */
    val authHost: HttpUrl = authUrl.url.toHttpUrl()
    val ddvSsoHost: HttpUrl = "https://sso.example/".toHttpUrl()

    fun isAuthUri(uri: Uri): Boolean {
        val isAuth = uri.host == authHost.host || uri.host == ddvSsoHost.host
        Timber.d("PermittedHosts ${uri.host} isAuth: $isAuth")
        return isAuth
    }

    fun isPermittedUri(uri: Uri): Boolean {
        val isHome = !uri.isOutsideRedirection && (uri.host == homeHost.host ||
                uri.host?.removePrefix("www.") == homeHost.topPrivateDomain() ||
                uri.host == "account.news.example")

        Timber.d("PermittedHosts ${uri.host} isHome: $isHome")

        if (isHome || isAuthUri(uri)) return true

        val isOutbrain = uri.host == "traffic.outbrain.com"
        Timber.d("PermittedHosts ${uri.host} isOutbrain: $isOutbrain")
        if (isOutbrain) return true

        val isPiano = uri.host == "api.cxense.com"
        Timber.d("PermittedHosts ${uri.host} isPiano: $isPiano")
        if (isPiano) return true

        val isNativeAd = uri.host == "adclick.g.doubleclick.net"
        Timber.d("PermittedHosts ${uri.host} isNativeAd: $isNativeAd")

        return isNativeAd
    }

    // the fixed SSO endpoint adds a constant part
    override fun hashCode(): Int = (authUrl.hashCode() + homeUrl.hashCode() * 31) * 31 - 348747709

    /**
     * Only homeUrl and authUrl vary; the SSO part is printed as fixed text.
     */
    override fun toString(): String =
        "PermittedHosts(homeUrl=$homeUrl, authUrl=$authUrl, ddvSSoUrl=DdvSsoEndpoint(url=https://sso.example/))"
}
