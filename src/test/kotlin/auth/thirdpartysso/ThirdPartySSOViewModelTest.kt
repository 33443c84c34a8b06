package auth.thirdpartysso

import android.accounts.AccountManager
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth3.SsoProvider
import java.util.Base64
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
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J25: sign in with Apple on the SSO hub; the redirect's code is exchanged for the app account. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartySSOViewModelTest {

    private fun jwt(claims: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(claims.toByteArray()) + ".sig"
    }

    @Test
    fun appleSignInCreatesTheAccount() {
        // The SSO server's token endpoint answers the code exchange.
        val requests = mutableListOf<Request>()
        val exp = System.currentTimeMillis() / 1000 + 3600
        val tokens = """{"token_type":"Bearer","expires_in":3600,"access_token":"${jwt("""{"email":"leser@example.org","exp":$exp}""")}",""" +
            """"refresh_token":"${jwt("""{"exp":$exp}""")}","scope":""}"""
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    requests += chain.request()
                    Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(tokens.toResponseBody()).build()
                }.build()
            }
        })
        val viewModel = GlobalContext.get().get<ThirdPartySSOViewModel> { parametersOf(SavedStateHandle()) }

        viewModel.sendEvent(ProviderSelected(SsoProvider.APPLE))
        shadowOf(Looper.getMainLooper()).idle()
        val login = (viewModel.currentState() as StartLoginProcess).requestUri
        assertEquals("/prod/authentication/v4/hub/sso/login/apple", login.path)
        assertEquals("ln://oauth", login.getQueryParameter("redirect_uri"))

        // The activity resumes once before the redirect arrives, then with the redirect.
        viewModel.sendEvent(ResponseReceived(null))
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.sendEvent(ResponseReceived(Uri.parse("ln://oauth?code=abc&state=${login.getQueryParameter("state")}")))
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.currentState() !is Pending) return@repeat
            Thread.sleep(50)
        }

        val account = (viewModel.currentState() as Success).account
        assertEquals("leser@example.org", account.name)
        assertTrue(AccountManager.get(RuntimeEnvironment.getApplication()).accounts.contains(account))
        val form = requests.single().let { okio.Buffer().also(it.body!!::writeTo).readUtf8() }
        assertTrue(form, form.contains("code=abc") && form.contains("grant_type=authorization_code"))
    }
}
