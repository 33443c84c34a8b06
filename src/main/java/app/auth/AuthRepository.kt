/*
 * Talks to the authentication API through a Retrofit AuthApi built once at construction from the
 * endpoint's base URL, the given client and the converters. Each request method first reads the
 * stored user token through cookieSync and returns Result.Failure with TokenMissingError when it
 * is null or blank, before any request is made.
 */
package app.auth

import app.data.repository.CookieSync
import network.ConverterFactory
import network.ResultCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import session.readUserToken
import app.result2.Result
import de.dorvonor.oneplatform.util.config.XpressoEndpoint

class AuthRepository(
    config: OkHttpClient,
    dispatcher: Converter.Factory,
    private val cookieSync: CookieSync,
    endpoint: XpressoEndpoint
) {
    private val api: AuthApi

    init {
        val create =  Retrofit.Builder()
        create.apply {
            baseUrl(endpoint.a)
            client(config)
            addCallAdapterFactory(ResultCallAdapterFactory)
            // ConverterFactory is registered before dispatcher, so Retrofit asks it first for each
            // type.
            addConverterFactory(ConverterFactory())
            addConverterFactory(dispatcher)
        }
        api = create.build().create(AuthApi::class.java)

    }

    suspend fun getToken(): Any? {
        val token = getBearerToken() ?: return Result.Failure(
            TokenMissingError(), null
        )
        return api.fetchToken(token)
    }

    suspend fun getTokenWithCachePolicy(force: Boolean): Any? {
        val token = getBearerToken() ?: return Result.Failure(
            TokenMissingError(), null
        )
        // force true sends no-cache; otherwise null is passed as the cache policy.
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
        val isReadOnly = cookieSync.readUserToken()
        if (isReadOnly.isNullOrBlank()) return null
        // A stored token abc123 becomes Bearer abc123.
        return "Bearer $isReadOnly"
    }

}
