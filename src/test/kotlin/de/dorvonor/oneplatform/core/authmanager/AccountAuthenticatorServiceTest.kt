/*
 * Checks that exactly one service in this package is declared for the authenticator action, and
 * that it is AccountAuthenticatorService. It then binds that service under Robolectric and calls
 * addAccount through the binder's stub interface. The answer lands on a recording response object,
 * and the login intent is read out of the single result bundle.
 */
package de.dorvonor.oneplatform.core.authmanager

import android.Manifest
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Android account settings add the app account through the bound authenticator, which sends them to the login screen. */
@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorServiceTest {

    @Test
    fun addAccountAnswersWithTheLoginScreen() {
        val context = RuntimeEnvironment.getApplication()
        val action = Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName)
        // single() fails the test if the package declares no service for the action, or more than
        // one; GET_META_DATA asks for the declaration's meta-data with it.
        val declared = context.packageManager.queryIntentServices(action, PackageManager.GET_META_DATA).single().serviceInfo
        assertEquals(AccountAuthenticatorService::class.java.name, declared.name)

        // AccountManager binds the service and calls it as the system's account service does.
        shadowOf(context).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        val binder = Robolectric.setupService(AccountAuthenticatorService::class.java).onBind(action)
        val results = mutableListOf<Bundle>()
        // Only onResult records anything, so an error or a continued request leaves results empty
        // and the single() below fails.
        val response = object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { results += value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {}
        }
        IAccountAuthenticator.Stub.asInterface(binder).addAccount(response, "OnePlatform", null, null, Bundle())

        val login = results.single().getParcelable(AccountManager.KEY_INTENT, Intent::class.java)!!
        assertEquals("de.dorvonor.oneplatform.LOGIN_ACTION", login.action)
        assertEquals("OnePlatform", login.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE))
    }
}
