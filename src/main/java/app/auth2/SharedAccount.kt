/*
 * Pairs an Android account with the tokens loaded for it.
 */
package app.auth2

import android.accounts.Account
import app.auth3.AuthToken

data class SharedAccount(
    val account: Account,
    val authToken: AuthToken
)
