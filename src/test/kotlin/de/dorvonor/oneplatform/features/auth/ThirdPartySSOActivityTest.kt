package de.dorvonor.oneplatform.features.auth

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.auth3.SsoProvider
import auth.thirdpartysso.ThirdPartySSOContract
import de.dorvonor.oneplatform.features.auth.ui.navigationlogin.thirdpartysso.ThirdPartySSOActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.answerCodeExchange
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign in with Apple. The login screen's contract opens the SSO hub's Apple page in a custom
 * tab; the hub's redirect brings the authorization code back, which is exchanged for the app
 * account, and the account is the screen's result.
 */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySSOActivityTest {

    @Test
    fun appleSignInOpensTheHubAndReturnsTheNewAccount() {
        // The SSO server's token endpoint answers the code exchange.
        val requests = answerCodeExchange()
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(
            ThirdPartySSOActivity::class.java,
            ThirdPartySSOContract.createIntent(context, SsoProvider.APPLE),
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val hub = shadowOf(controller.get()).nextStartedActivity.data!!
        assertEquals("/prod/authentication/v4/hub/sso/login/apple", hub.path)
        assertEquals("ln://oauth", hub.getQueryParameter("redirect_uri"))

        // The hub redirects back with the code.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ln://oauth?code=abc&state=${hub.getQueryParameter("state")}")))
        controller.pause().resume()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (controller.get().isFinishing) return@repeat
            Thread.sleep(50)
        }

        val activity = shadowOf(controller.get())
        val result = ThirdPartySSOContract.parseResult(activity.resultCode, activity.resultIntent)
        assertEquals(Activity.RESULT_OK, activity.resultCode)
        assertEquals(SsoProvider.APPLE, result.ssoProvider)
        assertEquals("leser@example.org", result.account!!.name)
        // The account type is the app title, the type the authenticator is declared for.
        assertEquals("OnePlatform", result.account!!.type)
        assertTrue(AccountManager.get(context).accounts.contains(result.account))
        val form = requests.single().let { okio.Buffer().also(it.body!!::writeTo).readUtf8() }
        assertTrue(form, form.contains("code=abc") && form.contains("grant_type=authorization_code"))
    }
}
