package app.auth

import Bh.c_2
import Bh.k_2
import Bh.l
import app.ads.RetrofitBuilder
import app.data.repository.CookieSync
import app.result2.Result
import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import oauth.token.TokenApi
import oauth.token.TokenRevokeApi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class AuthRepository(
    config: vg.y_2,
    dispatcher: l,
    private val cookieSync: CookieSync,
    endpoint: XpressoEndpoint
) {
    private val api: AuthApi

    init {
        // The base URL must end with "/" or setBaseUrl throws. Converter c_2(2) is consulted
        // before dispatcher, and both come after the built-in converter.
        val create =  RetrofitBuilder()
        create.apply {
            setBaseUrl(endpoint.a)
            scope = config
            addCallAdapterFactory(k_2(1))
            addConverterFactory(c_2(2))
            addConverterFactory(dispatcher)
        }
        api = create.build().b(AuthApi::class.java)

    }

    suspend fun getToken(): Any? {
        // A missing or blank token returns Result.Failure without calling the API.
        val token = getBearerToken() ?: return Result.Failure(
            TokenMissingError(), null
        )
        return api.fetchToken(token)
    }

    suspend fun getTokenWithCachePolicy(force: Boolean): Any? {
        val token = getBearerToken() ?: return Result.Failure(
            TokenMissingError(), null
        )
        // force sends "no-cache". Passing null leaves the cache policy to the default.
        val cacheControl = if (force) "no-cache" else null
        return api.fetchTokenWithCachePolicy(token, cacheControl)
    }
    suspend fun getRefreshedToken(): Any? {
        val k = getBearerToken() ?: return Result.Failure(
            TokenMissingError(), null
        )
        return api.refreshToken(k)
    }

    suspend fun getBearerToken(): String? {
        val isReadOnly = E0.c_2.O(cookieSync) as String?
        if (isReadOnly.isNullOrBlank()) return null
        return "Bearer $isReadOnly"
    }

}

/**
 * The SSO token endpoints (code exchange, refresh, revoke) on the Xpresso authentication host,
 * with the app's OAuth client id and the redirect URI the authorization code was issued for
 * (ln://oauth).
 */
class OAuthClient(
    httpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    baseUrl: String,
    val clientId: String,
    val redirectUri: String,
) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(converterFactory)
        .build()

    /** POST tokens/oauth: authorization-code exchange and token refresh. */
    val tokenApi: TokenApi = retrofit.create(TokenApi::class.java)

    /** POST v4/tokens/oauth/revoke. */
    val revokeApi: TokenRevokeApi = retrofit.create(TokenRevokeApi::class.java)
}
