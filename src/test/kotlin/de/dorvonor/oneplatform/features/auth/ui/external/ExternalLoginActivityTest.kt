/*
 * Resolves the package's LOGIN_ACTION intent and checks that it reaches ExternalLoginActivity. It
 * then starts that activity with an authenticator response that wraps a recording stub. After the
 * main looper is drained, the only fragment must be a NavHostFragment whose primary child is the
 * start screen. The single answer bundle must have no account name and the app's account type.
 */
package de.dorvonor.oneplatform.features.auth.ui.external

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The authenticator's LOGIN_ACTION intent opens the login screen at its start screen, which
 * answers AccountManager with the signed-in account (nobody here).
 */
@RunWith(RobolectricTestRunner::class)
class ExternalLoginActivityTest {

    @Test
    fun loginActionOpensTheStartScreenAndAnswersAccountManager() {
        val context = RuntimeEnvironment.getApplication()
        val results = mutableListOf<Bundle>()
        // Only onResult records anything, so an error or a continued request leaves results empty
        // and the single() below fails.
        val response = AccountAuthenticatorResponse(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { results += value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {}
        })
        val intent = Intent("${context.packageName}.LOGIN_ACTION")
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        val declared = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(ExternalLoginActivity::class.java.name, declared.name)

        val activity = Robolectric.buildActivity(ExternalLoginActivity::class.java, intent).setup().get()
        // Drains posted work so the navigation and the answer to AccountManager have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ExternalLoginStartFragment)
        val answer = results.single()
        assertNull(answer.getString(AccountManager.KEY_ACCOUNT_NAME))
        assertEquals("OnePlatform", answer.getString(AccountManager.KEY_ACCOUNT_TYPE))
    }
}
