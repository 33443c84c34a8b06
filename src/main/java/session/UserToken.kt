package session

import app.data.repository.CookieSync

/** The signed-in user's access token, or null when nobody is signed in. */
suspend fun CookieSync.readUserToken(): String? = queryWithContinuation()
