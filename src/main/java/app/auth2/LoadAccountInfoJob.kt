/*
 * Fetches the ACCESS and REFRESH tokens concurrently through getToken; a null for either throws.
 */
package app.auth2

import app.auth3.AuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadAccountInfo(
    getToken: suspend (String) -> String?
): AuthToken {
    val asyncAccess = async { getToken("ACCESS") }
    val asyncRefresh = async { getToken("REFRESH") }
    return AuthToken(asyncAccess.await()!!, asyncRefresh.await()!!)
}
