/*
 * Runs InvalidateTokenWorker directly through TestListenableWorkerBuilder with Koin's worker
 * factory. First it loads a Koin OkHttpClient whose interceptor records each request and answers
 * 200 itself, so no call leaves the process. Tokens go in as work input data, and the recorded
 * requests show which revoke calls the worker made.
 */
package de.dorvonor.oneplatform.core.authmanager.worker

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import java.util.Base64
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** After a log-out the worker revokes the account's tokens at the SSO server, and gives up on what it cannot revoke. */
@RunWith(RobolectricTestRunner::class)
class InvalidateTokenWorkerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a three-part token from a header and a payload, each base64url-encoded without
     * padding, and a literal third part. The payload carries an email and exp in epoch seconds: a
     * clock of 1000000000 s with expiresInSeconds 3600 gives exp 1000003600.
     */
    private fun jwt(expiresInSeconds: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val exp = System.currentTimeMillis() / 1000 + expiresInSeconds
        val header = encoder.encodeToString("""{"alg":"none"}""".toByteArray())
        val payload = encoder.encodeToString("""{"email":"leser@example.org","exp":$exp}""".toByteArray())
        return "$header.$payload.sig"
    }

    /**
     * attempts sets the run attempt count the worker sees; the default of 0 is a first run.
     */
    private fun worker(input: Data, attempts: Int = 0) = TestListenableWorkerBuilder<InvalidateTokenWorker>(context)
        .setInputData(input)
        .setRunAttemptCount(attempts)
        .setWorkerFactory(KoinWorkerFactory())
        .build()

    @Test
    fun revokesTheTokensOfARemovedAccount() = runBlocking {
        // The SSO server: answers the revoke with 200 and an empty body.
        val requests = mutableListOf<Request>()
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    requests += chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body("".toResponseBody()).build()
                }.build()
            }
        })
        val access = jwt(3600)
        // The access token expires in an hour; the refresh token expires in 30 days (30 × 24 ×
        // 3600 = 2592000 s).
        val tokens = workDataOf("access_token" to access, "refresh_token" to jwt(30L * 24 * 3600))

        assertEquals(ListenableWorker.Result.success(), worker(tokens).doWork())
        val revoke = requests.single()
        assertEquals("/prod/authentication/v4/tokens/oauth/revoke", revoke.url.encodedPath)
        assertEquals("Bearer $access", revoke.header("Authorization"))

        // Nothing to revoke, or too many attempts: the worker gives up without a request.
        assertEquals(ListenableWorker.Result.failure(), worker(workDataOf()).doWork())
        assertEquals(ListenableWorker.Result.failure(), worker(tokens, attempts = 11).doWork())
        // Still one request: the first run sent exactly one, as single() checked above, and the
        // two failing runs sent none.
        assertEquals(1, requests.size)
    }
}
