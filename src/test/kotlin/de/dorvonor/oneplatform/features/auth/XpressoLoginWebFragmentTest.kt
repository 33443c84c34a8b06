package de.dorvonor.oneplatform.features.auth

import android.accounts.AccountManager
import android.net.Uri
import android.os.Looper
import android.util.Base64 as AndroidBase64
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.web.console.AppWebViewClient
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoLoginWebFragment
import java.security.MessageDigest
import java.util.Base64
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J24: log in on the SSO hub's web page. The login page opens the hub's login address with a
 * PKCE request; the hub's redirect to ln://oauth brings the code back, which is exchanged (with
 * the request's code verifier) for the tokens, and the account is stored in the account manager.
 */
@RunWith(RobolectricTestRunner::class)
class XpressoLoginWebFragmentTest {

    private fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(claims.toByteArray()) + ".sig"
    }

    @Test
    fun loginPageLoadsTheHubAndTheRedirectStoresTheAccount() {
        // The SSO server's token endpoint answers the code exchange.
        val requests = mutableListOf<Request>()
        val exp = System.currentTimeMillis() / 1000 + 3600
        val tokens = """{"token_type":"Bearer","expires_in":3600,"access_token":"${jwt("""{"email":"leser@example.org","exp":$exp}""")}",""" +
            """"refresh_token":"${jwt("""{"exp":$exp}""")}","scope":""}"""
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    requests += chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(tokens.toResponseBody()).build()
                }.build()
            }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment.create(R.xml.main_nav)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // As the login method screen opens it ("log in" with the hub, no request of its own yet).
        navHost.navController.navigate(R.id.action_loginMethodFragment_to_loginWebFragment, bundleOf("isRegistration" to false))
        shadowOf(Looper.getMainLooper()).idle()
        val login = navHost.childFragmentManager.primaryNavigationFragment as XpressoLoginWebFragment
        val request = login.authRequest
        val hub = Uri.parse(shadowOf(login.webView).lastLoadedUrl)
        assertEquals("/prod/authentication/v4/hub/sso/login", hub.path)
        assertEquals("code", hub.getQueryParameter("response_type"))
        assertEquals("ln://oauth", hub.getQueryParameter("redirect_uri"))
        assertEquals(request.state, hub.getQueryParameter("state"))
        assertEquals("S256", hub.getQueryParameter("code_challenge_method"))
        val challenge = MessageDigest.getInstance("SHA-256").digest(request.codeVerifier.toByteArray())
        assertEquals(
            AndroidBase64.encodeToString(challenge, AndroidBase64.URL_SAFE or AndroidBase64.NO_PADDING or AndroidBase64.NO_WRAP),
            hub.getQueryParameter("code_challenge"),
        )

        // The hub redirects back to the app with the code.
        val client = shadowOf(login.webView).webViewClient as AppWebViewClient
        assertTrue(client.shouldOverrideUrlLoading(login.webView, redirect(Uri.parse("ln://oauth?code=abc&state=${request.state}"))))
        val accountManager = AccountManager.get(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (accountManager.accounts.isNotEmpty()) return@repeat
            Thread.sleep(50)
        }

        assertEquals(listOf("leser@example.org"), accountManager.accounts.map { it.name })
        val form = requests.single().let { okio.Buffer().also(it.body!!::writeTo).readUtf8() }
        assertTrue(form, form.contains("code=abc") && form.contains("code_verifier=${request.codeVerifier}"))
    }

    private fun redirect(uri: Uri) = object : WebResourceRequest {
        override fun getUrl(): Uri = uri
        override fun isForMainFrame(): Boolean = true
        override fun isRedirect(): Boolean = true
        override fun hasGesture(): Boolean = false
        override fun getMethod(): String = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
