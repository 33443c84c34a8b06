package app.auth2

import android.accounts.AccountManagerCallback

import android.accounts.Account
import android.os.Bundle
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CoroutineFactory(
    val repository: AccountTokenSource,
    val mode: Int,
) : Function1<Any?, Any?> {
    // mode 0 wraps a continuation into a callback, any other mode builds a token loader for an account
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? {
        return when (mode) {
            // The generic cast is unchecked, so a wrong value fails only when the continuation is
            // used.
            0 -> TokenCallback(repository, value as Continuation<String?>)
            else -> {
                val account = value as Account
                // Suspends until loginListener resumes the continuation with the token.
                val loader: suspend (String) -> String? = { authTokenType ->
                    suspendCoroutine {
                        // notifyAuthFailure is false, so no notification is shown. A null handler
                        // delivers the callback on the main thread.
                        repository.accountManager.getAuthToken(
                            account,
                            authTokenType,
                            Bundle.EMPTY,
                            false,
                            repository.loginListener(it) as AccountManagerCallback<Bundle>,
                            null
                        )
                    }
                }
                loader
            }
        }
    }
}

/**
 * Answer of AccountManager.getAuthToken: resumes [continuation] with the token string from the
 * result bundle (null when the account manager holds no token of that type), or with the error
 * the account manager reported.
 */
class TokenCallback(
    val repository: AccountTokenSource,
    val continuation: Continuation<String?>,
) : AccountManagerCallback<Bundle> {
    override fun run(future: AccountManagerFuture<Bundle>) {
        val result = runCatching { future.result?.getString(AccountManager.KEY_AUTHTOKEN) }
        result.fold(
            onSuccess = { continuation.resume(it) },
            onFailure = { continuation.resumeWithException(it) },
        )
    }
}
