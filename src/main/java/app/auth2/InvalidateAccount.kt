package app.auth2

import android.accounts.Account
import kotlinx.coroutines.CompletableDeferred

data class InvalidateAccount(
    val account: Account
) : Http2Stream() {

    /**
     * Declared in the body, so it is left out of equals and hashCode. The sender can await it for
     * the Boolean outcome.
     */
    val completion: CompletableDeferred<Boolean> = CompletableDeferred()

}
