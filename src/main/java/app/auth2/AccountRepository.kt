/*
 * Keeps the account held in accountStore.tokenFlow and its OAuth tokens in step with the token
 * service. Callers send an AuthEvent to the actor and await that event's completion, and the actor
 * hands each event to a suspend handler by its type. Handlers refresh or exchange tokens through
 * api and store them in the platform AccountManager under the keys "ACCESS" and "REFRESH". Before
 * an account is removed, they queue revocation of its tokens as WorkManager jobs.
 */
package app.auth2

import android.accounts.Account
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.auth3.AuthToken
import timber.log.Timber
import de.dorvonor.oneplatform.core.authmanager.worker.InvalidateTokenWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import kotlinx.coroutines.CompletableDeferred

/**
 * The actor is started in coroutineScope when the repository is built, so cancelling that scope
 * closes the channel and later sends fail.
 */
class AccountRepository(
    val api: OAuthTokenService,
    val accountStore: AccountTokenSource,
    val workManager: WorkManager,
    coroutineScope: CoroutineScope,
) {

    // Handles all account requests one after another.
    val scope: SendChannel<AuthEvent> = coroutineScope.actor(Dispatchers.Default) {
        // Each handler must complete its event's deferred, or the sender waits forever. An
        // exception thrown by a handler ends this loop, and that event's deferred is never
        // completed.
        for (event in channel) {
            // AuthEvent is abstract rather than sealed, so this when need not be exhaustive, and
            // an event of any other subclass is taken off the channel without being completed.
            when (event) {
                is RequestAccountData -> fetchAccount(event)
                is RequestValidAccount -> ensureValidToken(event)
                is ClearAccount -> validateAccount(event)
                is InvalidateAccount -> handleAccountChange(event)
                is NewAuthCode -> replaceAccount(event)
            }
        }
    }

    /**
     * getSharedAccount yields null both when no account is stored and when its token could not be
     * fetched. In both cases the completion receives null.
     */
    suspend fun fetchAccount(request: RequestAccountData) {
        val sharedAccount = getSharedAccount()
        if (sharedAccount === null) {
            Timber.e("SharedAccount is null")
        }
        request.completion.complete(sharedAccount?.authToken?.account)
    }

    /**
     * The result is null when there is no account or the refresh reports the token invalid. It is
     * a new account when the refreshed token carries a different mail, and otherwise the same
     * account with the current or refreshed token.
     */
    suspend fun ensureValidToken(r: RequestValidAccount) {
        var sharedAccount = getSharedAccount()
        if (sharedAccount !== null) {
            val tokenIsValid = sharedAccount.authToken.isValid

            // Example: isValid true with forceRefresh false makes no network call, while isValid
            // true with forceRefresh true still calls api.refreshToken.
            if (tokenIsValid && !r.forceRefresh) {
                Timber.e("Token is valid")
            } else {
                Timber.e("Token must be refreshed. ForceRefresh=${r.forceRefresh}")
                sharedAccount = updateAccount(sharedAccount)
                Timber.e("Token was refreshed.")
            }
        } else {
            Timber.e("SharedAccount is null")
        }
        r.completion.complete(sharedAccount)
    }

    /**
     * With no account in tokenFlow it only completes.
     */
    suspend fun validateAccount(item: ClearAccount) {
        accountStore.tokenFlow.value?.let { account -> deleteAccount(account) }
        item.completion.complete(Unit)
    }

    /**
     * Account equality compares name and type. Only the current account is revoked and removed;
     * any other account keeps its registration and only has its tokens queued for revocation.
     */
    suspend fun handleAccountChange(invalidate: InvalidateAccount) {
        val account = invalidate.account
        if (account == accountStore.tokenFlow.value) {
            deleteAccount(account)
        } else {
            scheduleTokenInvalidation(account)
        }

        invalidate.completion.complete(Unit)
    }

    /**
     * The old account is deleted before the code exchange. So when exchangeCode returns null, no
     * account is left and the completion receives null.
     */
    suspend fun replaceAccount(v: NewAuthCode) {
        accountStore.tokenFlow.value?.let { account ->
            Timber.e("Delete old account ${account.name}")
            deleteAccount(account)
        }

        val sharedAccount = api.exchangeCode(v.code, v.codeVerifier)?.let(::createAccount)

        Timber.e("Create new account ${sharedAccount?.authToken?.account?.mail}")
        v.completion.complete(sharedAccount)
    }

    /**
     * Create and add a new account
     */
    fun createAccount(token: AuthToken): SharedAccount {
        val email = token.account.mail
        val accountType = accountStore.accountType

        Timber.e("Create account with data $email")

        val account = Account(email, accountType)
        val options = Bundle.EMPTY
        val accountManager = accountStore.accountManager

        // The boolean result is not checked, so the tokens below are written whether or not the
        // account was added.
        accountManager.addAccountExplicitly(account, null, options)
        accountManager.setAuthToken(account, "ACCESS", token.accessToken)
        accountManager.setAuthToken(account, "REFRESH", token.refreshToken)

        return SharedAccount(account, token)
    }

    /**
     * Removes the account without queuing a revoke of its tokens; deleteAccount queues that revoke
     * first.
     */
    fun removeAccount(account: Account) {
        val accountName = account.name
        val accountManager = accountStore.accountManager

        val isRemoved = accountManager.removeAccountExplicitly(account)
        Timber.e("Account $accountName isRemoved: $isRemoved")
    }

    /**
     * Returns null at once when tokenFlow holds no account.
     */
    suspend fun getSharedAccount(): SharedAccount? {
        // An account without a stored token is removed and yields null.
        return accountStore.tokenFlow.value?.let { account ->
            when (val token = accountStore.fetchAccessToken(account)) {
                null -> {
                    removeAccount(account)
                    null
                }
                else -> SharedAccount(account = account, authToken = token)
            }
        }
    }

    /**
     * Must run in this order: the revoke job's input is read from the account through
     * fetchAccessToken, which happens before removeAccount deletes it.
     */
    suspend fun deleteAccount(account: Account) {
        scheduleTokenInvalidation(account)
        removeAccount(account)
    }

    /**
     * The job carries copies of both tokens rather than the account, so the worker can run after
     * the account is gone. It waits for a network connection. Each call queues a separate job, and
     * nothing is queued when no token is found.
     */
    suspend fun scheduleTokenInvalidation(account: Account) {
        val token = accountStore.fetchAccessToken(account)

        if (token !== null) {
            workManager.enqueue(
                OneTimeWorkRequest
                    .Builder(InvalidateTokenWorker::class.java)
                    .setConstraints(
                        Constraints(
                            requiredNetworkType = NetworkType.CONNECTED,
                            requiresBatteryNotLow = false
                        )
                    )
                    .setInitialDelay(1L, TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            "refresh_token" to token.refreshToken,
                            "access_token" to token.accessToken
                        )
                    )
                    .build()
            )
        }
    }

    /**
     * When the mail still equals the account name, the account is kept and tokens are written only
     * if they changed. Example: TokenError returns the same token, so nothing is written. A
     * changed mail removes the old account and creates one named by the new mail.
     */
    suspend fun updateAccount(account: SharedAccount): SharedAccount? {
        val newToken = resolveAccount(account) ?: return null

        return if (newToken.account.mail == account.account.name) {
            if (!(newToken == account.authToken)) {
                with(accountStore.accountManager) {
                    setAuthToken(account.account, "ACCESS", newToken.accessToken)
                    setAuthToken(account.account, "REFRESH", newToken.refreshToken)
                }
            }
            SharedAccount(account = account.account, authToken = newToken)
        } else {
            Timber.e("Mail of account changed. Delete old account and create new one.")
            removeAccount(account.account)
            createAccount(newToken)
        }
    }

    suspend fun resolveAccount(account: SharedAccount): AuthToken? {
        return when (val data = api.refreshToken(account.authToken)) {
            // An invalid token removes the account and yields null. A failed call (TokenError) keeps the current
            // token unchanged.
            TokenInvalid -> null.also { removeAccount(account.account) }
            TokenError -> account.authToken
            is TokenSuccess -> data.value as AuthToken
        }
    }
}

/**
 * A request to AccountRepository's actor. The actor handles one request at a time and answers
 * each through the request's own completion, which the sender awaits.
 */
abstract class AuthEvent

/** Asks for the stored account's user data (from its access token); null when logged out. */
class RequestAccountData : AuthEvent() {
    /**
     * Completed by fetchAccount.
     */
    val completion: CompletableDeferred<AccountData?> = CompletableDeferred()
}

/**
 * Asks for the stored account with a usable token. The token is refreshed first when it is about
 * to expire or when [forceRefresh] is set; null when logged out or when the refresh failed.
 */
class RequestValidAccount(val forceRefresh: Boolean) : AuthEvent() {
    /**
     * Completed by ensureValidToken with the checked account or null.
     */
    val completion: CompletableDeferred<SharedAccount?> = CompletableDeferred()
}

/** Removes the current account from the device and queues the revoke of its tokens. */
class ClearAccount : AuthEvent() {
    /**
     * Completed by validateAccount once any current account is deleted.
     */
    val completion: CompletableDeferred<Unit> = CompletableDeferred()
}
