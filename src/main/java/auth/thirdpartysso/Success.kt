/*
 * Final state that holds the created account to return to the caller.
 */
package auth.thirdpartysso

import android.accounts.Account

data class Success(val account: Account) : ThirdPartySSOState()
