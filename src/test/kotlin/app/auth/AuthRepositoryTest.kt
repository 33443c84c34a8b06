/*
 * The test replaces two Koin definitions. The OkHttpClient records each request and answers 200
 * with one entitlement, without calling proceed. The CookieSync returns whatever the local token
 * holds when it is called. It then calls the repository twice: once signed out, where nothing may
 * be sent, and once forced with a token, where exactly one request must carry the bearer header
 * and no-cache.
 */
package app.auth

import app.data.repository.CookieSync
import app.result2.Result
import app.result2.Success
import de.dorvonor.oneplatform.data.remote.user.models.Entitlement
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The purchases' view of the reader's entitlements at the account server, with the session's token. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    @Test
    fun entitlementsAreAskedWithTheSessionsBearerToken() = runBlocking {
        RuntimeEnvironment.getApplication()
        val requests = mutableListOf<Request>()
        var token: String? = null
        loadKoinModules(module {
            single {
                // Every request the repository sends is appended to requests and gets the canned
                // answer. The interceptor returns its own Response, so nothing goes to the
                // network.
                OkHttpClient.Builder().addInterceptor { chain ->
                    requests += chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body("""[{"entitlement_id":"digital","entitled":true}]""".toResponseBody("application/json".toMediaType()))
                        .build()
                }.build()
            }
            // The token is read on each call, so the assignment further down changes what the
            // repository sees without rebuilding it.
            single<CookieSync> { object : CookieSync { override suspend fun queryWithContinuation() = token } }
        })
        val repository = GlobalContext.get().get<AuthRepository>()

        // Signed out: no request, a missing-token failure.
        assertTrue((repository.getToken() as Result.Failure).error is TokenMissingError)
        assertTrue(requests.isEmpty())

        // Here the token changes from null to "access". The Authorization header below is
        // therefore "Bearer access".
        token = "access"
        val answer = repository.getTokenWithCachePolicy(force = true) as Success<*>
        assertEquals(listOf(Entitlement("digital", true)), answer.body)
        // single() also proves the signed-out call sent nothing, because requests holds exactly
        // one entry across both calls.
        val request = requests.single()
        assertEquals("/prod/authentication/v4/user/entitlements", request.url.encodedPath)
        assertEquals("Bearer access", request.header("Authorization"))
        // force = true has to show up as Cache-Control: no-cache on the request.
        assertEquals("no-cache", request.header("Cache-Control"))
    }
}
