package app.auth2

import Nf.E_2
import Qf.B0_2
import Qf.E0_2
import android.accounts.Account
import android.accounts.AccountManager
import app.auth3.AuthToken
import app.logging.AppLog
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
    val tokenFlow: StateFlow<Account?> = B0_2.h(ObserveAccountsJob(this, null)).stateIn(
        scope,
        E0_2.a(),
        accountManager
            .getAccountsByType(accountType)
            .firstOrNull()
    )

    val loginListener = CoroutineFactory(this, 0)

    val tokenFactory = CoroutineFactory(this, 1)

    override suspend fun fetchAccessToken(
        account: Account
    ): AuthToken? {
        // Any failure is logged and turned into null, so callers cannot tell an error apart from a
        // missing token.
        val block = tokenFactory.invoke(account)
        val result = try {
            val token: AuthToken? = E_2.j(TokenRequestJob(block, null))
            Result.success(token)
        } catch (e: Throwable) {
            // Cancellation must keep propagating so the calling coroutine actually stops, instead
            // of being logged and returned as null.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { failure ->
            AppLog.logException(failure)
        }
        return result.getOrNull()
    }

}
