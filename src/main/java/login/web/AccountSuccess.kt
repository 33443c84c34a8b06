/*
 * Auth result carrying the Android account that login resolved.
 */
package login.web

import android.accounts.Account

data class AccountSuccess(val account: Account) : AuthResult() {
	override fun toString() = "Success(account=${account})"
}
