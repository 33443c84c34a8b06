/*
 * Builds the push service once at construction with Retrofit on the home feed URL; the lazy
 * Retrofit is read immediately, so it is built inside init, not deferred.
 */
package push

import app.buildinfo.OutBoundFeedsUrl
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

class PushApiProvider(
    okHttpClient: OkHttpClient,
    converterFactory: Converter.Factory,
    private val feedsUrl: OutBoundFeedsUrl
) {
    val pushApi: PushApi

    init {
        val retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(feedsUrl.homeUrl.homeUrl)
                .client(okHttpClient)
                .addConverterFactory(converterFactory)
                .build()
        }
        pushApi = retrofit.create(PushApi::class.java)
    }
}
