package core

import app.auth2.AccountTokenSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The reader's standing with the newspaper (the tenant): for now, their [session]. */
class TenantStore(val session: TenantSession)

/**
 * Whether a reader is signed in: an account of the app's type is held by the account manager.
 * Followed on [scope] from the start, so [isLoggedIn] is right before the first change.
 */
class TenantSession(tokenSource: AccountTokenSource, scope: CoroutineScope) {
    val isLoggedIn: StateFlow<Boolean> =
        tokenSource.tokenFlow
            .map { account -> account != null }
            .stateIn(scope, SharingStarted.Eagerly, tokenSource.tokenFlow.value != null)
}
