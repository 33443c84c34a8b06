/*
 * Checks an identity redirect against the login request that started it. When their state values
 * match, it trades the returned code and the request's code verifier for an account through the
 * account creator. A mismatch or a failed creation is logged and yields null.
 */
package app.auth4

import android.accounts.Account
import android.net.Uri
import timber.log.Timber
import app.core4.BaseStateViewModel
import app.core4.ViewIntent
import app.core4.ViewState
import app.data.repository.AccountCreator
import de.dorvonor.oneplatform.core.authmanager.model.AuthRequest

/**
 * Base of the login view models: [S] is the screen's state, [E] the events it handles.
 */
abstract class AuthResponseHandler<S, E>(initialState: S, private val accountCreator: AccountCreator) : BaseStateViewModel<S, E>(initialState) {
  
  suspend fun handleAuthResponse(identityResponse: Uri?, request: AuthRequest): Account? {
    // A null Uri or a missing parameter becomes an empty string, so the comparison below never
    // sees null.
    val identityResponseState = identityResponse?.getQueryParameter("state").orEmpty()
    val identityResponseCode = identityResponse?.getQueryParameter("code").orEmpty()
    return if (request.state == identityResponseState) {
      createAccount(identityResponseCode, request.codeVerifier)
    } else {
      Timber.w("Error during login: AuthResponse and AuthRequest state is not equal)")
      null
    }
  }
  
  suspend fun createAccount(authCode: String, codeVerifier: String): Account? {
    return accountCreator.create(authCode, codeVerifier).apply {
      if (this == null) {
        Timber.w("account could not be created")
      }
    }
  }
}
