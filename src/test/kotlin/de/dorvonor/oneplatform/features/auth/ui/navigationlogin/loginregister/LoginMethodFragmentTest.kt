package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister

import android.net.Uri
import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoLoginWebFragment
import java.security.MessageDigest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.answerCodeExchange
import testsupport.assertRedirectStoresTheAccount

/**
 * The link app://login opens the login method screen; its mail login button opens the SSO hub's login
 * page with a PKCE request (S256 challenge of the request's code verifier). The hub's redirect to
 * ln://oauth brings the code back, which is exchanged (with the request's code verifier) for the
 * tokens, and the account is stored in the account manager.
 */
@RunWith(RobolectricTestRunner::class)
class LoginMethodFragmentTest {

    @Test
    fun mailLoginOpensTheHubAndTheRedirectStoresTheAccount() {
        // The SSO server's token endpoint answers the code exchange.
        val requests = answerCodeExchange()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment.create(R.xml.main_nav)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        navHost.navController.navigate(Uri.parse("app://login"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.primaryNavigationFragment as LoginMethodFragment

        // The screen takes a click a second after the last one (from the clock's start here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.mailLogin.performClick()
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
            Base64.encodeToString(challenge, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
            hub.getQueryParameter("code_challenge"),
        )

        // The hub redirects back to the app with the code.
        assertRedirectStoresTheAccount(login.webView, request.state, request.codeVerifier, requests)
    }
}
