/*
 * Runs requests through OkHttp clients made of the interceptors under test and a last interceptor
 * that answers each request itself, so no network is used. One test checks that a traced call
 * passes the status and body through unchanged. The other checks that an IOException thrown by the
 * answer reaches the caller as the same instance after passing two stacked TracingInterceptor
 * instances.
 */
package app.network3

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OkHttp interceptors of the app's HTTP clients: Firebase Performance tracing and failing-URL reporting. */
@RunWith(RobolectricTestRunner::class)
class TracingInterceptorTest {

    /**
     * The answering interceptor is added last, so it runs innermost, after every given
     * interceptor, and never calls proceed; whatever it returns or throws is what the interceptors
     * see.
     */
    private fun client(vararg interceptors: okhttp3.Interceptor, answer: (Request) -> Response): OkHttpClient =
        OkHttpClient.Builder().apply {
            interceptors.forEach { addInterceptor(it) }
            addInterceptor { chain -> answer(chain.request()) }
        }.build()

    @Test
    fun tracingPassesTheResponseOn() {
        val client = client(TracingInterceptor(1)) { request ->
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("hello".toByteArray().toResponseBody(null)).build()
        }
        val response = client.newCall(Request.Builder().url("https://api.example/x").build()).execute()
        assertEquals(200, response.code)
        assertEquals("hello", response.body!!.string())
    }

    @Test
    fun failuresAreRethrownUnchanged() {
        val failure = IOException("offline")
        val client = client(TracingInterceptor(1), TracingInterceptor(0)) { throw failure }
        try {
            client.newCall(Request.Builder().url("https://api.example/y").build()).execute()
            // Reached only if execute returns; an AssertionError is not an IOException, so the
            // catch below does not swallow it.
            throw AssertionError("no exception")
        } catch (e: IOException) {
            // assertSame, not assertEquals: the interceptors must rethrow the very object, not
            // wrap or replace it.
            assertSame(failure, e)
        }
    }
}
