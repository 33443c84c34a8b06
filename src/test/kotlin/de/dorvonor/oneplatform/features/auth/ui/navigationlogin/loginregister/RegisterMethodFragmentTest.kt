package de.dorvonor.oneplatform.features.auth.ui.navigationlogin.loginregister

import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.auth.login.SignInAction
import app.auth3.SsoProvider
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.xpresso.XpressoIdTokenWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import testsupport.answerCodeExchange
import testsupport.assertRedirectStoresTheAccount
import testsupport.jwt

/**
 * On the register method screen (app://register) the Apple button starts the third-party
 * SSO activity; Credential Manager's Google ID token goes to the hub's id-token page, which posts
 * it with the request's redirect and state, and the hub's redirect code is exchanged for the
 * account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RegisterMethodFragmentTest.PostRecordingWebView::class])
class RegisterMethodFragmentTest {

    @Test
    fun appleStartsTheSsoActivityAndTheGoogleIdTokenIsExchanged() {
        val requests = answerCodeExchange()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment.create(R.xml.main_nav)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navHost)
            .setPrimaryNavigationFragment(navHost)
            .commitNow()
        navHost.navController.navigate(Uri.parse("app://register"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.primaryNavigationFragment as RegisterMethodFragment

        // Apple: the third-party SSO activity, for Apple.
        screen.requireView().findViewById<android.view.View>(R.id.auth_lyt_btn_sign_up)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThirdPartySSOActivity::class.java.name, started.component!!.className)
        assertEquals(SsoProvider.APPLE.name, started.getStringExtra("THIRD_PARTY_SSO_PROVIDER_KEY"))

        // Google: the Google button's fetcher (Credential Manager) comes from Koin; the ID token
        // it returns goes to the hub's id-token page.
        assertNotNull(screen.googleIdTokenFetcher)
        val idToken = jwt("""{"email":"leser@example.org"}""")
        SignInAction(screen, 2)(GoogleIdTokenCredential.Builder().setId("leser@example.org").setIdToken(idToken).build())
        shadowOf(Looper.getMainLooper()).idle()
        val page = navHost.childFragmentManager.primaryNavigationFragment as XpressoIdTokenWebFragment
        val post = Shadow.extract<PostRecordingWebView>(page.webView)
        assertEquals(null, post.lastLoadedUrl)
        assertEquals("https://api.newsbackend.example/prod/authentication/v4/hub/sso/login/idtoken/google/response/YOUR_SSO_APP_HANDLE", post.postedUrl)
        assertEquals(
            "credential=$idToken&redirect_uri=ln%3A%2F%2Foauth&state=${page.authRequest.state}",
            String(post.postedData!!),
        )

        // The hub redirects back with the code, which is exchanged for the account.
        assertRedirectStoresTheAccount(page.webView, page.authRequest.state, page.authRequest.codeVerifier, requests)
    }

    /** The WebView's POST (the real one goes through the WebView provider that tests lack). */
    @Implements(WebView::class)
    class PostRecordingWebView : ShadowWebView() {
        var postedUrl: String? = null
        var postedData: ByteArray? = null

        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            postedUrl = url
            postedData = postData
        }
    }
}
