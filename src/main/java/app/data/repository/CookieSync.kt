package app.data.repository

/**
 * The store of the signed-in user's access token that web pages and API clients read (and that
 * the web session keeps in step with the site's cookie). The session repository implements it.
 */
interface CookieSync {
    /** The current access token, or null when nobody is signed in. */
    suspend fun queryWithContinuation(): String?
}
