/*
 * Gets PianoConversionClient from Koin with two replacements: an OkHttpClient whose interceptor
 * records each request and answers 200 with code 0, and a CookieSync returning a mutable token.
 * While the token is null, getUserToken gives UnknownError without any request. Once the token is
 * set, createExternalConversion must send exactly one form post carrying the term, uid, token and
 * purchase data.
 */
package piano

import app.data.repository.CookieSync
import app.result2.Success
import app.result2.UnknownError
import de.dorvonor.oneplatform.data.remote.piano.models.ExternalConversionResult
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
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

/** A Play purchase is linked to the signed-in reader at Piano as an external conversion. */
@RunWith(RobolectricTestRunner::class)
class PianoConversionClientTest {

    @Test
    fun purchaseGoesToPianoAsConversionOfTheTerm() = runBlocking {
        RuntimeEnvironment.getApplication()
        // Piano's API answers the conversion; the session holds the reader's token when signed in.
        val requests = mutableListOf<Request>()
        // The CookieSync object reads this variable on each call, so changing it later changes
        // what the client sees without reloading the modules.
        var token: String? = null
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    requests += chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body("""{"code":0,"message":"ok"}""".toResponseBody("application/json".toMediaType())).build()
                }.build()
            }
            single<CookieSync> { object : CookieSync { override suspend fun queryWithContinuation() = token } }
        })
        val client = GlobalContext.get().get<PianoConversionClient>()

        // Signed out: the user token is not asked for.
        assertTrue(client.getUserToken() is UnknownError)
        // No request at all goes out while signed out.
        assertTrue(requests.isEmpty())

        token = "reader-token"
        val result = client.createExternalConversion("TM123", "PNI456", """{"orderId":"GPA.1"}""")
        // The cast fails the test on any result other than Success.
        assertEquals(0, ((result as Success<*>).body as ExternalConversionResult).code)
        // single() requires exactly one recorded request, the conversion.
        val request = requests.single()
        assertEquals("https://api-eu.piano.io/api/v3/conversion/external/create", request.url.toString())
        val form = request.body as FormBody
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertEquals("TM123", fields["term_id"])
        assertEquals("PNI456", fields["uid"])
        assertEquals("reader-token", fields["user_token"])
        // The purchase JSON is embedded as the string value of INAPP_PURCHASE_DATA, so its inner
        // quotes appear escaped.
        assertEquals("""{"INAPP_PURCHASE_DATA":"{\"orderId\":\"GPA.1\"}"}""", fields["fields"])
    }
}
