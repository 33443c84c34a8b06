/*
 * Activity that runs a login for a waiting account authenticator and reports the outcome to the
 * AccountAuthenticatorResponse from its intent. onCreate first tells that response the request is
 * continuing, then builds the toolbar UI. If LoginStarter has a current destination, a coroutine
 * fetches the session and returns the account name and type; otherwise, or when up-navigation
 * fails, it reports an error with the message "canceled". Every report is skipped when the intent
 * carries no response.
 */
package de.dorvonor.oneplatform.features.auth.ui.external

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.auth.externallogin.LoginStarter
import app.data.repository.SessionRepository
import de.dorvonor.oneplatform.R
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class ExternalLoginActivity : AppCompatActivity() {

    private val viewModel: ExternalLoginViewModel by inject()

    private val session: SessionRepository by inject()

    /**
     * Unsynchronized lazy; in this code it is first read in onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityExternalLoginBinding.inflate(layoutInflater) }

    private val sessionManager by lazy { LoginStarter(this) }

    /**
     * Null when the intent has no authenticator response, and then every onResult, onError and
     * onRequestContinued call below does nothing.
     */
    private val authenticatorResponse by lazy { intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE) }

    override fun onSupportNavigateUp(): Boolean {
        // A false result from navigateUp is reported as a failed login.
        val ok = sessionManager.navigateUp()
        if (!ok) onLoginFailed()
        return ok
    }

    fun onLoginFailed() {
        Timber.d("Failed to login the user")
        authenticatorResponse?.onError(4, "canceled")
    }

    // Hands the logged-in account back to the waiting account authenticator.
    private suspend fun authenticationComplete() {
        // fetchSession may give null, and then authAccount is put into the result bundle as null.
        val accountData: AccountData? = session.fetchSession()
        Timber.i("Login accountData: $accountData")
        // The account type comes from the app_title string resource, not from the session.
        authenticatorResponse?.onResult(bundleOf("authAccount" to accountData?.accountName, "accountType" to this.getString(R.string.app_title)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent before any UI setup, so the authenticator knows the request is being handled.
        authenticatorResponse?.onRequestContinued()

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setLogo(R.drawable.toolbar_logo)
        }

        window.statusBarColor = applicationContext.getColor(R.color.colorPrimary)

        Timber.d("launchLoginWithCallback from ExternalLoginActivity with intent ${intent}")
        // No current destination means no login can go on, so the failure is reported at once.
        if (sessionManager.currentDestination() != null) {
            lifecycleScope.launch {
                authenticationComplete()
            }
        } else {
            onLoginFailed()
        }
    }
}
