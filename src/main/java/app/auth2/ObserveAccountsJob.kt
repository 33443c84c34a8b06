/*
 * Streams the current account of the repository's type and each later change, because the listener
 * fires immediately; awaitClose unregisters it when collection stops.
 */
package app.auth2

import android.accounts.Account
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<Account?>.observeAccounts(repository: AccountTokenSource) {
    val listener = AccountsUpdateListener(this, repository)
    repository.accountManager.addOnAccountsUpdatedListener(
        listener,
        null,
        true,
        listOf(repository.accountType).toTypedArray()
    )
    awaitClose { repository.accountManager.removeOnAccountsUpdatedListener(listener) }
}
