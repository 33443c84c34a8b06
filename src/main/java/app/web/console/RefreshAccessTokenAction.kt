package app.web.console

import app.data.repository.SessionRepository

class RefreshAccessTokenAction(
    private val bridge: AuthService
) {
    suspend fun execute(): String {
        Gh.d_2.a.a("refreshAccessToken is called")

        return (bridge.cookieSync as SessionRepository).fetchSession(forceCookieSync = true)
    }
}
