package app.network2

import retrofit2.Converter.Factory as l
import app.buildinfo.HomeUrls
import okhttp3.OkHttpClient as y_2
import app.version.createDefaultClient

class ServiceHolder(
    apiConfig: y_2,
    dispatcherProvider: l,
    private val settings: HomeUrls,
) {

    val api: ArchiveApi

    init {
        val retrofit by lazy {
            apiConfig.createDefaultClient(dispatcherProvider = dispatcherProvider)
        }
        // Reading the lazy value here builds the client during construction, not later.
        api = retrofit.create(ArchiveApi::class.java)
    }

}
