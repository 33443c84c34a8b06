/*
 * Carries an account to invalidate; the sender awaits completion for the result.
 */
package app.auth2

import android.accounts.Account
import kotlinx.coroutines.CompletableDeferred

data class InvalidateAccount(
    val account: Account
) : AuthEvent() {

    val completion: CompletableDeferred<Unit> = CompletableDeferred()

}
