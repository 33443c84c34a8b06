/*
 * Front for account requests. Each suspend method builds a request object, sends it to the store
 * taken from the AccountRepository's scope, and suspends on that request's completion until the
 * store answers. Token and account-data reads return null at once while the logged-in state is
 * false.
 */
package app.auth2

import de.dorvonor.oneplatform.core.authmanager.model.AccountData

import android.accounts.Account
import app.auth3.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import app.data.repository.AccountCreator

class AccountRepository2(
    repository: TokenProvider,
    accountRepository: AccountRepository,
    scope: CoroutineScope,
) : AccountCreator {

    val store = accountRepository.scope
    /**
     * Starts from the token flow's current value and, because it is shared eagerly, keeps tracking
     * the flow from construction on, so the checks below read it without suspending. The
     * repository must be an AccountTokenSource, or this cast throws.
     */
    val loggedIn = (repository as AccountTokenSource).tokenFlow.map { it != null }.stateIn(scope, SharingStarted.Eagerly, repository.tokenFlow.value != null)

    suspend fun refreshAccount(account: Account) {
        val request = InvalidateAccount(account)
        store.send(request)
        request.completion.await()
    }

    suspend fun getAccountToken(userId: String, authCode: String): Account? {
        val account = NewAuthCode(userId, authCode)
        store.send(account)
        // A null completion gives null; otherwise only the completion's account is returned.
        return account.completion.await()?.account
    }

    suspend fun getAuthToken(forceRefresh: Boolean): AuthToken? {
        if (!loggedIn.value) {
            Timber.d("getAuthToken return null because user is logged out")
            return null
        }
        val account = RequestValidAccount(forceRefresh)
        store.send(account)
        return account.completion.await()?.authToken
    }

    suspend fun getAccountData(): AccountData? {
        if (!loggedIn.value) {
            Timber.d("getAccountData return null because user is logged out")
            return null
        }
        val account = RequestAccountData()
        store.send(account)
        return account.completion.await()
    }

    suspend fun syncAccounts() {
        val request = ClearAccount()
        store.send(request)
        request.completion.await()
    }

    /** A finished sign-in: exchanges the code (with its PKCE verifier) for the new account. */
    override suspend fun create(authCode: String, codeVerifier: String): Account? =
        getAccountToken(authCode, codeVerifier)
}
