/*
 * Publishes the current account of one account type as a StateFlow, and fetches an access token
 * for an account by running a block built from that account. Any failure other than cancellation
 * is logged and becomes a null token, so callers see only a token or null.
 */
package app.auth2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.SharingStarted
import android.accounts.Account
import android.accounts.AccountManager
import app.auth3.AuthToken
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AccountTokenSource(
    val accountManager: AccountManager,
    val accountType: String,
    scope: CoroutineScope
) : TokenProvider {

    // Starts with the first account of this type, if there is one
    val tokenFlow: StateFlow<Account?> = callbackFlow { observeAccounts(this@AccountTokenSource) }.stateIn(
        scope,
        SharingStarted.Eagerly,
        accountManager
            .getAccountsByType(accountType)
            .firstOrNull()
    )

    val loginListener = CoroutineFactory(this, 0)

    /**
     * Invoked with the account on each fetch to build the block handed to loadAccountInfo.
     */
    val tokenFactory = CoroutineFactory(this, 1)

    override suspend fun fetchAccessToken(
        account: Account
    ): AuthToken? {
        val block = tokenFactory.invoke(account)
        val result = try {
            // The cast runs inside the try, so a block of another type becomes a logged null
            // rather than an escaping exception.
            val token: AuthToken? = coroutineScope { loadAccountInfo(block as suspend (String) -> String?) }
            Result.success(token)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops instead of receiving
            // null.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { failure ->
            Timber.e(failure)
        }
        return result.getOrNull()
    }

}

/** Reads the tokens the account manager stores for an account; null when none are stored. */
interface TokenProvider {
    suspend fun fetchAccessToken(account: Account): AuthToken?
}
