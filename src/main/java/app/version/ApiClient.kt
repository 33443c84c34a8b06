package app.version

import retrofit2.Converter.Factory as l
import app.buildinfo.HomeUrls
import okhttp3.OkHttpClient as y_2

class ApiClient(
    apiConfig: y_2,
    dispatcherProvider: l,
    private val settings: HomeUrls,
) {

    val api: OnboardingApi

    init {
        // Read at once below, so construction always builds the client.
        val retrofit by lazy {
            apiConfig.createDefaultClient(dispatcherProvider = dispatcherProvider)
        }
        api = retrofit.create(OnboardingApi::class.java)
    }

}
