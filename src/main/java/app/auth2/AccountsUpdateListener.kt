/*
 * Pushes to the producer the first updated account of the repository's type, or null when none
 * matches.
 */
package app.auth2

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import kotlinx.coroutines.channels.ProducerScope

class AccountsUpdateListener(
    val channel: ProducerScope<Account?>,
    val repository: AccountTokenSource
) : OnAccountsUpdateListener {
    override fun onAccountsUpdated(accounts: Array<out Account>?) {
        channel.trySend(accounts!!.firstOrNull { it.type == repository.accountType })
    }
}
