/*
 * Outcome of the SSO activity; either field is null when it is missing.
 */
package auth.thirdpartysso

import android.accounts.Account
import app.auth3.SsoProvider

data class Result(val account: Account?, val ssoProvider: SsoProvider?)
