/*
 * Keeps the WebView's sso_access_token cookie for the home URL in step with the token in
 * authStore, and starts background work on construction. The init block launches three jobs in
 * scope: the consentListener polling flow, collected through SwitchingFlow into a
 * WebSessionLoadCollector, and observeStatus and fetch on the IO dispatcher. syncAccessToken reads
 * the token and compares it with the cookie value. It writes a new cookie from buildCookieHeader
 * only when the two differ.
 */
package account

import android.webkit.CookieManager
import android.webkit.WebStorage
import app.data.preferences.CookieStore
import app.data.repository.CookieSync
import app.data.repository.PollingFlowProvider
import app.data.repository.WebStorageHelper
import app.di4.ConsentProvider
import app.webview.serialization.PermittedHosts
import flows.SwitchingFlow
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import session.queryWithContinuation

public class WebSessionManager(
    val authStore: CookieSync,
    val accountStore: ConsentProvider,
    val cookieManager: CookieManager,
    val apiClient: PermittedHosts,
    val webStorage: WebStorage,
    consentListener: WebStorageHelper,
    val preferences: CookieStore,
    val scope: CoroutineScope,
) {

    init {
        val pollingFlow = (consentListener as PollingFlowProvider).createPollingFlow()
        SwitchingFlow(pollingFlow, 10, WebSessionLoadCollector(this, null)).launchIn(scope)
        scope.launch(Dispatchers.IO) { observeStatus() }
        scope.launch(Dispatchers.IO) { fetch() }
    }

    fun buildCookieHeader(cookieName: String, accessToken: String, expiration: Duration?): String {
        val value = apiClient.homeUrl.homeUrl
        val path = PublicSuffixDatabase.get().getEffectiveTldPlusOne(value.host)
        val strippedDomain = if (path != null) {
            path.trimEnd('/')
        } else {
            null
        } ?: ""
        return (cookieName + "="
                + accessToken
                + "; Domain=."
                + strippedDomain
                + if (expiration != null) {
            "; Max-Age=" + expiration.toLong(DurationUnit.SECONDS)
        } else {
            ""
        })
    }

    suspend fun syncAccessToken() {
        val tokenValue = authStore.queryWithContinuation()
        val validTillDate = tokenValue ?: ""
        val httpUrl = apiClient.homeUrl.homeUrl.toString()

        val cookieHeader = cookieManager.getCookie(httpUrl)
        val currentToken: String? = if (cookieHeader != null) {
            // Splits the header on semicolons and takes the text between the first and second = of
            // the token entry, so "a=1; sso_access_token=abc" gives abc.
            val cookie: List<String> = cookieHeader.split(";").map { it.trim() }
            val tokenCookie = cookie.firstOrNull { it.startsWith("sso_access_token=") }
            if (tokenCookie != null) {
                tokenCookie.split("=").getOrNull(1)
            } else {
                null
            }
        } else {
            null
        }
        val list = buildCookieHeader("sso_access_token", validTillDate, null)
        // A null token from the store compares as empty. An equal cookie skips the write;
        // otherwise the call suspends until the continuation given to CookieResumeCallback is
        // resumed. The written cookie has no Max-Age.
        if (currentToken != validTillDate) {
            suspendCoroutine<Unit> { cont ->
                cookieManager.setCookie(httpUrl, list, CookieResumeCallback(cont, 0))
            }
        }
    }
}
