package app.data.repository

import app.auth2.AccountRepository2
import de.dorvonor.oneplatform.core.authmanager.model.AccountData

/** The signed-in account's data, read from the claims of its access token. */
class AccountDataSource(private val accounts: AccountRepository2) {
    /** Null when nobody is signed in or the account has no token. */
    suspend fun getAccountData(): AccountData? = accounts.getAccountData()
}
