package app.auth

import app.result2.ResultBase
import de.dorvonor.oneplatform.data.remote.user.models.Entitlement
import de.dorvonor.oneplatform.data.remote.user.models.XpressoError
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The signed-in reader's entitlements on the Xpresso account server, asked with the session's
 * access token as bearer token (AuthRepository). The sources name only the calls, not their
 * paths; these are the server's user paths next to its token paths.
 */
interface AuthApi {
    @GET("v4/user/entitlements")
    suspend fun fetchToken(@Header("Authorization") authorization: String): ResultBase<List<Entitlement>, XpressoError>

    /** [cacheControl] "no-cache" makes the HTTP cache ask the server again; null leaves the default. */
    @GET("v4/user/entitlements")
    suspend fun fetchTokenWithCachePolicy(
        @Header("Authorization") authorization: String,
        @Header("Cache-Control") cacheControl: String?,
    ): ResultBase<List<Entitlement>, XpressoError>

    /** Has the server work the entitlements out anew (after a purchase) and answers them. */
    @POST("v4/user/entitlements/refresh")
    suspend fun refreshToken(@Header("Authorization") authorization: String): ResultBase<List<Entitlement>, XpressoError>
}
