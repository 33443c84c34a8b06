/*
 * Android account authenticator that answers add-account and token requests by handing the system
 * a login intent instead of a token. Before an account is removed, it removes the account through
 * the repository. Every other authenticator operation returns null.
 */
package app.auth2

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.runBlocking

class AccountAuthenticator(
    val context: Context,
    val api: AccountRepository
) : AbstractAccountAuthenticator(context) {

    /**
     * Builds the KEY_INTENT result that the account manager launches. It is an implicit intent
     * whose action comes from the app's package name. It carries the response so the login screen
     * can report back, plus the account type and, when one is given, the account name.
     */
    fun buildLoginIntent(response: AccountAuthenticatorResponse, accountType: String, authAccount: String?) =
        Bundle().apply {
            val loginIntent = Intent("${context.applicationContext.packageName}.LOGIN_ACTION").apply {
                putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
                authAccount?.let {
                    putExtra(AccountManager.KEY_ACCOUNT_NAME, it)
                }
            }
            putParcelable(AccountManager.KEY_INTENT, loginIntent)
        }

    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle
    ): Bundle {
        return buildLoginIntent(response, accountType, null)
    }

    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle
    ): Bundle {
        // Even for an existing account no token is returned here, so the caller is sent to log in
        // again with the account name already filled in.
        return buildLoginIntent(response, account.type, account.name)
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle? = null

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? = null
    override fun getAuthTokenLabel(authCredentialType: String): String? = null
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<String>
    ): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authCredentialType: String,
        options: Bundle
    ): Bundle? = null

    @Throws(NetworkErrorException::class)
    override fun getAccountRemovalAllowed(response: AccountAuthenticatorResponse, account: Account): Bundle {
        // Blocks the calling thread until the repository has removed the account, then returns
        // whatever the base class allows.
        runBlocking {
            api.removeAccount(account)
        }
        return super.getAccountRemovalAllowed(response, account)
    }
}
