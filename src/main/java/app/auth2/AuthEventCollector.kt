/*
 * Processes the actor's events one at a time, handing each to the AccountRepository method for its
 * type.
 */
package app.auth2

import kotlinx.coroutines.channels.ActorScope

class AuthEventCollector(
    private val handler: AccountRepository
) {

    suspend fun collect(
        scope: ActorScope<Http2Stream>,
    ) {
        // Runs until the channel is closed; the next event waits while a handler suspends.
        for (event in scope.channel) {
            when (event) {
                is EnsureTokenEvent -> handler.onEnsureToken(event)
                is FrameReader -> handler.onFrameReader(event)
                is ValidateAccountEvent -> handler.onValidateAccount(event)
                is NewAuthCode -> handler.onNewAuthCode(event)
                is InvalidateAccount -> handler.onInvalidateAccount(event)
            }
        }
    }
}
