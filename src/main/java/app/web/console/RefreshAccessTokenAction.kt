/*
 * Logs the call and returns the session string from the host's session repository, forcing a
 * cookie sync first.
 */
package app.web.console

import app.data.repository.SessionRepository

class RefreshAccessTokenAction(
    private val bridge: AuthService
) {
    suspend fun execute(): String {
        timber.log.Timber.d("refreshAccessToken is called")

        return (bridge.cookieSync as SessionRepository).fetchSession(forceCookieSync = true)
    }
}
