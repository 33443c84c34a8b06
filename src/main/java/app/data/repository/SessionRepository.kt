package app.data.repository

import app.auth2.AccountRepository2

/**
 * The signed-in user's session as web pages and API clients see it: the current access token of
 * the account that [accountDataSource] keeps, and the account's data (GetDtaUnlockHashAction reads
 * its puid through [accountDataSource]).
 */
class SessionRepository(val accountDataSource: AccountRepository2) : CookieSync {

    /** The account's access token, refreshed by the account repository when it is due. */
    override suspend fun queryWithContinuation(): String? =
        accountDataSource.getAuthToken(false)?.accessToken
}
