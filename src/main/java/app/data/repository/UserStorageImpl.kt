package app.data.repository

import android.accounts.Account
import app.auth2.TokenProvider
import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's account data, read from the claims of the account's access token (as
 * [AccountDataSource] does): [accounts] is the app's account in the account manager (null when
 * signed out, AccountTokenSource.tokenFlow), [tokens] reads its tokens (AccountTokenSource).
 */
class UserStorageImpl(
    private val accounts: StateFlow<Account?>,
    private val tokens: TokenProvider,
) : UserStorage, AuthManager {

    /**
     * The account data, again on every sign-in and sign-out; null while signed out. The tokens are
     * read off the main thread, as the account manager answers on it.
     */
    fun observe(): Flow<AccountData?> =
        accounts.map { account -> account?.let { tokens.fetchAccessToken(it)?.account } }
            .flowOn(Dispatchers.IO)

    override suspend fun load(): AccountData? = observe().first()
}
