package app.data.repository

import app.auth2.AccountTokenSource
import de.dorvonor.oneplatform.core.authmanager.model.AccountData

/** The signed-in account's data, read from the claims of its access token. */
class AccountDataSource(private val tokenSource: AccountTokenSource) {
    /** Null when nobody is signed in or the account has no token. */
    suspend fun getAccountData(): AccountData? {
        val account = tokenSource.tokenFlow.value ?: return null
        return tokenSource.fetchAccessToken(account)?.account
    }
}
