package app.auth

import de.dorvonor.oneplatform.util.config.XpressoEndpoint
import network.ResultCallAdapterFactory
import oauth.token.TokenApi
import oauth.token.TokenRevokeApi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The SSO token endpoints (code exchange, refresh, revoke) on the Xpresso authentication host,
 * with the app's OAuth client id and the redirect URI the authorization code was issued for
 * (ln://oauth).
 */
class OAuthClient(
    httpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    endpoint: XpressoEndpoint,
    val clientId: String,
    val redirectUri: String,
) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(endpoint.url)
        .client(httpClient)
        // The calls answer ResultBase (success, server error, network error).
        .addCallAdapterFactory(ResultCallAdapterFactory)
        .addConverterFactory(converterFactory)
        .build()

    /** POST tokens/oauth: authorization-code exchange and token refresh. */
    val tokenApi: TokenApi = retrofit.create(TokenApi::class.java)

    /** POST v4/tokens/oauth/revoke. */
    val revokeApi: TokenRevokeApi = retrofit.create(TokenRevokeApi::class.java)
}
