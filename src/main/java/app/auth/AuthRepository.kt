package app.auth

import Bh.c_2
import Bh.k_2
import Bh.l
import app.ads.RetrofitBuilder
import app.data.repository.CookieSync
import app.result2.Result
import de.dorvonor.oneplatform.util.config.XpressoEndpoint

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
