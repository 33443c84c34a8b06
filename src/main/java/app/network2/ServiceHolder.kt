/*
 * Holds a Retrofit ArchiveApi built from the given OkHttpClient and converter factory, created
 * once when the holder is constructed.
 */
package app.network2

import retrofit2.Converter
import app.buildinfo.HomeUrls
import okhttp3.OkHttpClient
import app.version.createDefaultClient

class ServiceHolder(
    apiConfig: OkHttpClient,
    dispatcherProvider: Converter.Factory,
    private val settings: HomeUrls,
) {

    val api: ArchiveApi

    init {
        val retrofit by lazy {
            apiConfig.createDefaultClient(dispatcherProvider = dispatcherProvider)
        }
        // Reading the lazy retrofit here builds the client during construction, not on first use
        // of api.
        api = retrofit.create(ArchiveApi::class.java)
    }

}
